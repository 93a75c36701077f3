/*
 * When code is 0, reports the outcome of stopping real-time monitoring to the stop listener. Any
 * other code instead asks the device for its time by writing a GetTimeOrder frame.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnFitSleepChangeListener;
import com.peldevia.blelibrary.model.GetTimeOrder;
import com.peldevia.blelibrary.util.BleDataUtils;
import com.peldevia.blelibrary.util.LogUtils;

public class StopRealtimeHandler extends BaseHandler {
    @Override
    protected String getPrefix() {
        return "0e50";
    }

    @Override
    protected void process(String value, int code) {
        if (code == 0) {
            LogUtils.logError("FitSleepSDK", "停止实时监测");

            OnFitSleepChangeListener onStopRealListener = AndroidBle.getInstance().getOnStopRealListener();

            // With no listener registered, nothing is dispatched, though the log line above has
            // already been written.
            if (onStopRealListener != null) {
                if (value.startsWith("0e50e3a8")) {
                    CallbackDispatcher.getInstance().dispatchFitSleepResult(onStopRealListener, 0);
                } else {
                    CallbackDispatcher.getInstance().dispatchFitSleepResult(onStopRealListener, -2);
                }
            }
        } else {
            // The value is ignored on this path.
            AndroidBle.getInstance().write(BleDataUtils.hexToBytes(new GetTimeOrder().toHexString()));
        }
    }
}
