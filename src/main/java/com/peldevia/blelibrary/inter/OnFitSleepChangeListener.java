package com.peldevia.blelibrary.inter;

/**
 * 软件控制智能设备的命令
 */

public interface OnFitSleepChangeListener {

    /**
     * 命令通知成功的接口
     */
    void onSuccess();

    /**
     * 命令通知失败的接口
     * @param error_code
     */
    void onFailure(int error_code);
}
