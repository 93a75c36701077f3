/*
 * Carries a single image url, with no setter.
 */
package com.jaldevo.health.elder.bean;

/**
 * 节日启动图
 */
public class HolidayBean {

    private String image_url;

    public String getImageUrl() {
        return image_url;
    }
}
