package com.peldevia.blelibrary.inter;

/**
 * 000 –- 表示无检测状态
 * 001 –- 体动异常监测中
 * 101 –- 体动离床监测中
 * 010 –- 开始入睡过程
 * 100 –- 入睡完成检测开始
 * 110 –- 起床过程
 */

public interface OnUpdateDataListener {

    /**
     * 实时睡眠数据返回
     * @param heart_rate_data 心率数据
     * @param respiration_count_data 呼吸率数据
     * @param body_state 体动状态 000 –– 表示无检测状态
                                001 –– 体动异常监测中
                                101 –– 体动离床监测中
                                010 –– 开始入睡过程
                                100 –– 入睡完成检测开始
                                110 –– 起床过程
     */
    void realData(int heart_rate_data, int respiration_count_data, int body_state);

    /**
     * 手环硬件返回电量数
     * @param battery_level
     */
    void batteryStatus(int battery_level);

    /**
     * 返回命令调用失败接口
     * @param error_code
     */
    void onFailure(int error_code);

}
