/*
 * Wraps a server response: a status code and message, a typed data payload, and fields that only
 * some endpoints send.
 */
package com.jaldevo.health.elder.bean;

/**
 * 接口返回的外层: {"code":200,"message":"...","data":...}
 * 实时数据队列的接口返回result_code和result_message.
 */
public class BaseBean<T> {

    private int code;
    private String message;
    private T data;
    private int bound;  //设备列表: 0未绑定，1已绑定
    /**
     * Zero means success for the real-time queue endpoints; success() does not look at it, so
     * callers read getResultCode themselves.
     */
    private int result_code;  //0:成功
    private String result_message;

    /**
     * code为200时成功
     */
    public boolean success() {
        // Only code is checked. A reply carrying just result_code 0 has code 0 here, so it counts
        // as failed.
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getBound() {
        return bound;
    }

    public int getResultCode() {
        return result_code;
    }

    public String getResultMessage() {
        return result_message;
    }
}
