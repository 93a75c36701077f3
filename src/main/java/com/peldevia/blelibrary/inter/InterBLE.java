package com.peldevia.blelibrary.inter;

import android.app.Application;

/**
 * Description: 与手环sdk调用相关的接口
 */
public interface InterBLE {
    /**
     * 必须先调用此方法对sdk进行初始化 在AndroidManifest.xml申请相关的权限
     *
     * @param application 全局上下文
     * @param app_id 用户申请的app_id
     * @param app_secret 用户申请的secret
     * @param property 携带发送app_key 请找相关商务人员获取
     */
    void init(Application application, String app_id, String app_secret, String property);

    /**
     * true开启Debug模式
     *
     * @param isDebug 是否开启debug
     */
    void setDebug(boolean isDebug);

    /**
     * 启动扫描设备
     *
     * @param onDeviceSearchListener 查询设备回调 任何一款设备搜寻到之后就会进入该方法
     */
    void startSearch(OnDeviceSearchListener onDeviceSearchListener);

    /**
     * 关闭扫描
     */
    void stopSearch();

    /**
     * 建立连接
     *
     * @param macAddress                 设备的mac地址
     * @param onConnectionListener       蓝牙链接回调 建立连接或者失败会回调方法
     */
    void connect(String macAddress, OnConnectionListener onConnectionListener);

    /**
     * 断开连接
     */
    void disconnect();

    /**
     * 释放BluetoothGatt
     */
    void close();

    /**
     * 立即启动睡眠检测命令
     *
     * @param onFitSleepChangeListener 启动睡眠检测命令回调
     * @param mac_id                   设备的mac_id 必选
     */
    void startSleeping(OnFitSleepChangeListener onFitSleepChangeListener, String mac_id);

    /**
     * 立即停止睡眠检测命令
     *
     * @param onFitSleepChangeListener 停止睡眠检测命令回调
     * @param mac_id                   设备的mac_id 必选
     */
    void stopSleeping(OnFitSleepChangeListener onFitSleepChangeListener, String mac_id);

    /**
     * 同步工具代码。包括发送同步命令，发送同步数据到服务器
     *
     * @param onSynchronousDataListener 同步收到的历史结果
     * @param mac_id                    设备的mac_id 必选
     */
    void startSynchronousData(OnSynchronousDataListener onSynchronousDataListener, String mac_id);

    /**
     * 发送同步到服务器的命令
     *
     * @param onSyncDataToNetListener 同步返回的结果
     */
    void startSynchronousDataToServer(OnSyncDataToNetListener onSyncDataToNetListener, String mac_id);

    /**
     * 清除数据命令
     *
     * @param onFitSleepChangeListener 清除数据命令回调
     * @param mac_id                   设备的mac_id 必选
     */
    void cleanData(OnFitSleepChangeListener onFitSleepChangeListener, String mac_id);

    /**
     * 获取当前检测日的信息
     *
     * @param onReportDataGetListener 回调当天的次数
     * @param time_interval_begin     开始时间（Unix时间戳，以前一天18点计算）
     * @param time_interval_end       结束时间（Unix时间戳，当前时间）
     * @param mac_id                  设备的mac_id 选填
     */
    void getDayReport(OnReportDataGetListener onReportDataGetListener, String time_interval_begin, String time_interval_end, String mac_id);

    /**
     * 启动实时数据命令
     *
     * @param onUpdateDataListener 启动实时数据命令回调
     * @param mac_id               设备的mac_id 必选
     */
    void startReal(OnUpdateDataListener onUpdateDataListener, String mac_id);

    /**
     * 停止实时数据命令
     *
     * @param onFitSleepChangeListener 停止实时数据命令回调
     * @param mac_id                   设备的mac_id 必选
     */
    void stopReal(OnFitSleepChangeListener onFitSleepChangeListener, String mac_id);

    /**
     * 设备升级
     *
     * @param mac_id                   设备的mac_id 选填
     * @param onUpgradeListener        设备升级更进回调
     * @param project_hardware_version 提示升级更新 获取升级数据时返回的project_hardware_version 字段
     */
    void startUpgrade(String mac_id, OnUpgradeListener onUpgradeListener, String project_hardware_version);

    /**
     * 检查版本更新
     */
    String checkVersion();
}
