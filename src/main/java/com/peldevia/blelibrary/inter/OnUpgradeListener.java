package com.peldevia.blelibrary.inter;

/**
 * Reports upgrade progress, then either success or an error code.
 */
public interface OnUpgradeListener {
    /**
     * 设备升级更进回调
     * @param progress
     */
    void onUpgradeChange(float progress);

    /**
     * 升级成功
     */
    void onSuccess();

    /**
     * 升级失败
     * @param errorCode
     */
    void onFailure(int errorCode);
}
