/*
 * Points data that mixes per-entry fields (title, point, record_time) with totals, a sign-in
 * streak, and weekly and monthly sums and averages.
 */
package com.jaldevo.health.elder.bean;

/**
 * 积分
 */
public class PointsBean {

    private String title;
    private int point;
    private String record_time;
    private int total_point;
    private int days;  //连续签到天数
    private boolean status;  //今天是否已签到
    private int week_point;
    /**
     * The week and month sums are ints but their averages are strings, so the averages are shown
     * as given and never recomputed here.
     */
    private String week_ave_point;
    private int month_point;
    private String month_ave_point;

    public String getTitle() {
        return title;
    }

    public int getPoint() {
        return point;
    }

    public String getRecordTime() {
        return record_time;
    }

    public int getTotalPoint() {
        return total_point;
    }

    public int getDays() {
        return days;
    }

    public boolean isStatus() {
        return status;
    }

    public int getWeekPoint() {
        return week_point;
    }

    public String getWeekAvePoint() {
        return week_ave_point;
    }

    public int getMonthPoint() {
        return month_point;
    }

    public String getMonthAvePoint() {
        return month_ave_point;
    }
}
