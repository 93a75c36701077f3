/*
 * Serializable message with category, sub-category, text and time. The constructor fills only
 * jump_id, category and content, so messages built locally have a null create_time and a
 * sub_category of 0.
 */
package com.jaldevo.health.elder.bean;

import java.io.Serializable;

/**
 * 消息; category为-1的是本地的用药提醒, jump_id是提醒ID
 */
public class MessageBean implements Serializable {

    private int jump_id;
    private int category;
    private int sub_category;
    private String content;
    private String create_time;

    public int getJumpId() {
        return jump_id;
    }

    public int getCategory() {
        return category;
    }

    public int getSubCategory() {
        return sub_category;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return create_time;
    }

    public MessageBean(int jump_id, int category, String content) {
        this.jump_id = jump_id;
        this.category = category;
        this.content = content;
    }
}
