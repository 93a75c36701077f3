/*
 * Read-only doctor profile covering identity, workplace, rating and three consultation modes
 * (call, image and video). Each mode has its own open flag and price.
 */
package com.jaldevo.health.elder.bean;

/**
 * 医生
 */
public class DoctorBean {

    private int id;
    private String name;
    private int gender;
    private String avatar_url;
    private String hospital;
    private String department;
    private String sub_department;
    private String level;
    /**
     * Score and work years are strings, not numbers, so sorting or comparing them needs parsing
     * first.
     */
    private String score;
    private String work_years;
    private String excel;
    private String expertise;
    /**
     * Nothing in this class links a flag to its price, so callers check a mode's is_open_* flag
     * before showing the matching price.
     */
    private boolean is_open_call;
    private boolean is_open_image;
    private boolean is_open_video;
    /**
     * Prices are boxed Double, so an unset price reads as null, and unboxing it in arithmetic
     * throws a NullPointerException.
     */
    private Double call_price;
    private Double image_price;
    private Double video_price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatarUrl() {
        return avatar_url;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getSubDepartment() {
        return sub_department;
    }

    public String getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }

    public String getWorkYears() {
        return work_years;
    }

    public String getExcel() {
        return excel;
    }

    public String getExpertise() {
        return expertise;
    }

    public boolean isOpenCall() {
        return is_open_call;
    }

    public boolean isOpenImage() {
        return is_open_image;
    }

    public boolean isOpenVideo() {
        return is_open_video;
    }

    public Double getCallPrice() {
        return call_price;
    }

    public Double getImagePrice() {
        return image_price;
    }

    public Double getVideoPrice() {
        return video_price;
    }
}
