/*
 * One health-archive entry with title and description text, plus icon, background and text colour
 * as strings. It also carries is_perfect, and all fields are read-only.
 */
package com.jaldevo.health.elder.bean;

/**
 * 健康档案的一项
 */
public class HealthHistoryBean {

    private String title;
    private String desc;
    private String icon;
    private String bg;
    private String textcolor;
    private boolean is_perfect;  //是否已完善

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getBg() {
        return bg;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public boolean isPerfect() {
        return is_perfect;
    }
}
