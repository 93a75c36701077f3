/*
 * Read-only local store profile with contact and location data, weekday and weekend hours, and
 * member statistics.
 */
package com.jaldevo.health.elder.bean;

/**
 * 本地门店
 */
public class LocalStoreBean {

    private String name;
    private String mobile;
    private String area;
    private String address;
    /**
     * Coordinates are primitive doubles, so an unset value reads as 0.0 rather than null and
     * cannot be told apart from a real zero.
     */
    private double latitude;
    private double longitude;
    private boolean is_open;
    /**
     * go_work_time, after_work_time, weekend_on and weekend_off are plain strings; nothing here
     * parses or compares them.
     */
    private String go_work_time;
    private String after_work_time;
    private String weekend_on;
    private String weekend_off;
    private int total;  //会员总数
    /**
     * mans and womens are separate counts, and nothing in this class keeps their sum equal to
     * total.
     */
    private int mans;
    private int womens;
    private int activties;  //已签到

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isOpen() {
        return is_open;
    }

    public String getGoWorkTime() {
        return go_work_time;
    }

    public String getAfterWorkTime() {
        return after_work_time;
    }

    public String getWeekendOn() {
        return weekend_on;
    }

    public String getWeekendOff() {
        return weekend_off;
    }

    public int getTotal() {
        return total;
    }

    public int getMans() {
        return mans;
    }

    public int getWomens() {
        return womens;
    }

    public int getActivties() {
        return activties;
    }
}
