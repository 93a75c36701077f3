/*
 * Points task with title, category code, point reward, status, time limit, start and end times, a
 * day count and a reward ProductBean.
 */
package com.jaldevo.health.elder.bean;

/**
 * 积分任务
 */
public class TaskBean {

    private int id;
    private String title;
    private int category;  //任务类型
    private int point;
    /**
     * status and time_limit are int codes whose values are not defined here.
     */
    private int status;
    private int time_limit;
    private String start_time;
    private String end_time;
    private int days;
    /**
     * Returns the nested ProductBean as stored, or null when none was set.
     */
    private ProductBean product;  //奖励的商品

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public int getPoint() {
        return point;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeLimit() {
        return time_limit;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public int getDays() {
        return days;
    }

    public ProductBean getProduct() {
        return product;
    }
}
