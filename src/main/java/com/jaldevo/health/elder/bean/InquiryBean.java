/*
 * Read-only consultation entry with id, member name, description and creation time as a string. It
 * has no setters or constructor, so it is filled from outside by writing the fields directly.
 */
package com.jaldevo.health.elder.bean;

/**
 * 问诊
 */
public class InquiryBean {

    private int id;
    private String member_name;
    private String description;
    private String create_time;

    public int getId() {
        return id;
    }

    public String getMemberName() {
        return member_name;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return create_time;
    }
}
