/*
 * One consultation record with an int category code, description, record time and attached images.
 * getImage returns the stored list itself, so a caller's changes to that list show up in the bean.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 问诊记录
 */
public class InquiryRecordBean {

    private int category;
    private String description;
    private String record_at;
    private List<ImageBean> image;

    public int getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getRecordAt() {
        return record_at;
    }

    public List<ImageBean> getImage() {
        return image;
    }
}
