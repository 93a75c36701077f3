package com.peldevia.blelibrary.inter;

/**
 * 同步数据到服务器的结果返回
 */

public interface OnSyncDataToNetListener {

    /**
     * 发送数据到服务器成功
     * @param position
     * @param mac_id
     */
    void onSuccess(int position, String mac_id);

    /**
     * 发送数据到服务器失败
     * @param error_code
     * @param mac_id
     */
    void onFailure(int error_code, String mac_id);

    /**
     * 发送数据到获取当前运行进度
     * @param progress
     */
    void getProgress(float progress);
}
