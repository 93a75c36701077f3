/*
 * Turns a reply from the device into a sleep result for the listener AndroidBle holds, chosen by
 * the value's hex prefix. The code argument is not read, and a value matching neither branch
 * produces no callback.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.config.LoggerType;
import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnFitSleepChangeListener;
import com.peldevia.blelibrary.util.DeviceLogSender;

public class SleepChangeHandler extends BaseHandler {
    @Override
    protected String getPrefix() {
        return "0f60";
    }

    @Override
    protected void process(String value, int code) {
        OnFitSleepChangeListener onSleepingListener = AndroidBle.getInstance().getOnSleepingChangeListener();

        // For example, "0f60e3a81f..." dispatches 0 and logs N, while "0f60e3a800..." dispatches 0
        // and logs Y.
        if (value.startsWith("0f60e3a8")) {
            CallbackDispatcher.getInstance().dispatchFitSleepResult(onSleepingListener, 0);
            // Only this longer prefix selects the N log value; every other value under the outer
            // prefix logs Y.
            if (value.startsWith("0f60e3a81f")) {
                DeviceLogSender.sendDeviceLog(onSleepingListener, LoggerType.ALPHA, LoggerType.N.getValue());
            } else {
                DeviceLogSender.sendDeviceLog(onSleepingListener, LoggerType.ALPHA, LoggerType.Y.getValue());
            }
        } else if (value.startsWith("0f609786")) {
            // Reported as -2 to the same listener.
            CallbackDispatcher.getInstance().dispatchFitSleepResult(onSleepingListener, -2);
        }
    }
}
