/*
 * Read-only doctor review with reviewer name, text and time. The score is a boxed Float, so
 * getScore can return null, and unboxing that null throws.
 */
package com.jaldevo.health.elder.bean;

/**
 * 医生评价
 */
public class CommentBean {

    private String member_name;
    private String content;
    private Float score;
    private String comment_time;

    public String getMemberName() {
        return member_name;
    }

    public String getContent() {
        return content;
    }

    public Float getScore() {
        return score;
    }

    public String getCommentTime() {
        return comment_time;
    }
}
