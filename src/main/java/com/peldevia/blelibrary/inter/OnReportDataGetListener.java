package com.peldevia.blelibrary.inter;

/**
 * 获取睡眠检测日的报告数据
 */

public interface OnReportDataGetListener {

    /**
     * 返回命令调用成功数据
     * @param data
     */
    void onSuccess(int data);

    /**
     * 返回命令调用失败接口
     * @param error_code
     */
    void onFailure(int error_code);
}
