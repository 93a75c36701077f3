/*
 * Groups one day's courses under its date and week label. getCourse hands back the stored list
 * itself, not a copy.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 一天的课程
 */
public class CourseListBean {

    private String date;
    private String week;
    private List<CourseBean> course;

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public List<CourseBean> getCourse() {
        return course;
    }
}
