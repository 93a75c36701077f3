/*
 * Read-only health manager profile with contact and card details, the store name, a category
 * string and a count of people served.
 */
package com.jaldevo.health.elder.bean;

/**
 * 健康管家
 */
public class ManagerBean {

    private String name;
    /**
     * gender is an int code, and its values are not defined in this class.
     */
    private int gender;
    private String avatar_url;
    private String mobile;
    private String card_no;
    private String category;
    private String store;
    private int number;  //服务人数

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatarUrl() {
        return avatar_url;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCardNo() {
        return card_no;
    }

    public String getCategory() {
        return category;
    }

    public String getStore() {
        return store;
    }

    public int getNumber() {
        return number;
    }
}
