package com.peldevia.blelibrary.inter;

/**
 * 同步睡眠检测数据监听器
 */

public interface OnSynchronousDataListener {

    /**
     * 获取同步数据成功回调接口
     * @param data
     * @param Batchindex 用户可缓存批号， 同步组织数据可全部同步完毕后，用户统一缓存。
     * @param status 0 –- 表示同步接收完成。通过此值标记是否接收完成。1 –- 表示接收中，更新等待状态
     * @param time_interval 表示当前组织数据间隔(如超过此时间无新数据组织，则认为已经全部传输完成)
     * @param progress
     */
    void getSyncData(String data, int Batchindex, int status, int time_interval, float progress);

    /**
     * 返回命令调用失败接口
     * @param error_code
     */
    void onFailure(int error_code);

    /**
     * 发送数据全部收到
     * @param size 收到同步数据量
     */
    void onSuccess(int size);
}
