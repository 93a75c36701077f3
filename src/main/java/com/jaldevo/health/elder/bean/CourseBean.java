/*
 * One course entry with id, name, address, price and start and end times. Price and times are kept
 * as strings, so callers must parse them before any arithmetic or date comparison.
 */
package com.jaldevo.health.elder.bean;

/**
 * 课程
 */
public class CourseBean {

    private int id;
    private String name;
    private String course_address;
    private String course_price;
    private String start_time;
    private String end_time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCourseAddress() {
        return course_address;
    }

    public String getCoursePrice() {
        return course_price;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getEndTime() {
        return end_time;
    }
}
