package com.jaldevo.health.elder.bean;

/**
 * 意见反馈
 */
public class FeedbackBean {
}
