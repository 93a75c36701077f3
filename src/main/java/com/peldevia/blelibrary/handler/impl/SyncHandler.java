/*
 * Handles 1b20 replies in a way chosen by handlerType. A value of 0 starts real-time data through
 * AndroidBle with the update listener and SdkClient's app secret. Any value other than 0 or 1
 * treats the reply as the outcome of a clean-data request.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.config.LoggerType;
import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnFitSleepChangeListener;
import com.peldevia.blelibrary.inter.OnUpdateDataListener;
import com.peldevia.blelibrary.util.DeviceLogSender;
import com.peldevia.blelibrary.util.SdkClient;

public class SyncHandler extends BaseHandler {
    @Override
    protected String getPrefix() {
        return "1b20";
    }

    @Override
    protected void process(String recvOrder, int handlerType) {

        if (handlerType == 0) {
            // 开始数据更新
            final OnUpdateDataListener onUpdateDataListener = AndroidBle.getInstance().getOnUpdateDataListener();
            if (onUpdateDataListener == null) { // 没有这个回调不执行
                return;
            }
            AndroidBle.getInstance().startReal(onUpdateDataListener, SdkClient.getInstance().getAppSecret());
        } else if (handlerType == 1) {
            if (AndroidBle.getInstance().getOnSynchronousDataListener() != null) {
            }
        } else {

            final OnFitSleepChangeListener onCleanDataChangeListener = AndroidBle.getInstance().getOnCleanDataChangeListener();
            // Only replies starting with 1b20e3a8 count as success. Success dispatches result 0 to
            // the clean-data listener and sends a CLEAR device log with the Y value; every other
            // reply dispatches -2.
            if (recvOrder.startsWith("1b20e3a8")) {
                // 成功
                CallbackDispatcher.getInstance().dispatchFitSleepResult(onCleanDataChangeListener, 0);
                DeviceLogSender.sendDeviceLog(onCleanDataChangeListener, LoggerType.CLEAR, LoggerType.Y.getValue());
            } else {
                // 失败
                CallbackDispatcher.getInstance().dispatchFitSleepResult(onCleanDataChangeListener, -2);
            }

        }
    }


}
