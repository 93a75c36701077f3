/*
 * Today's sign-in summary: the date string, a status flag, the number of days signed and the
 * points. All fields are read-only.
 */
package com.jaldevo.health.elder.bean;

/**
 * 签到信息
 */
public class SignBean {

    private String today;
    private int sign_status;  //1已签到
    private int sign_days;
    private int point;

    public String getToday() {
        return today;
    }

    public int getSignStatus() {
        return sign_status;
    }

    public int getSignDays() {
        return sign_days;
    }

    public int getPoint() {
        return point;
    }
}
