/*
 * Live sleep-monitor reading holding an int status, a state text, and heart and breath values as
 * ints.
 */
package com.jaldevo.health.elder.bean;

/**
 * 睡眠监测仪的实时数据
 */
public class RealTimeDataBean {

    private int status;
    private String state;
    private int heart;
    private int breath;

    public int getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }

    public int getHeart() {
        return heart;
    }

    public int getBreath() {
        return breath;
    }
}
