/*
 * Details of one course session. It nests a ClassroomBean for the address and a CourseInfoBean for
 * name, content, price and type, so the whole detail arrives as one nested object.
 */
package com.jaldevo.health.elder.bean;

/**
 * 课程详情: 一次课的时间, 教室和课程
 */
public class CourseObjectBean {

    private String start_time;
    private String end_time;
    private ClassroomBean classroom;
    private CourseInfoBean course;

    public String getStartTime() {
        return start_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public ClassroomBean getClassroom() {
        return classroom;
    }

    public CourseInfoBean getCourse() {
        return course;
    }

    /**
     * Holds only the address. getClassroom returns null when the classroom was never set, so
     * callers must check it before reading the address.
     */
    public static class ClassroomBean {

        private String address;

        public String getAddress() {
            return address;
        }
    }

    /**
     * Price and its unit are separate strings and nothing here joins them. sub_category is an int
     * type code that reads 0 when never set.
     */
    public static class CourseInfoBean {

        private String name;
        private String content;
        private String price;
        private String unit;  //价格单位
        private int sub_category;  //课程类型

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public int getSubCategory() {
            return sub_category;
        }
    }
}
