/*
 * Immutable event that pairs a type string, which tells events apart, with an untyped payload that
 * the receiver must cast.
 */
package com.jaldevo.health.elder.bean;

/**
 * EventBus事件: type区分事件, data随事件带的值
 */
public class BaseEvent {

    private String type;
    private Object data;

    public BaseEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
