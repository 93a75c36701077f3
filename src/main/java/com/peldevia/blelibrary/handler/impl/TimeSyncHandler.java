/*
 * Reads the device RTC from a reply and picks the next command to write. When code is 0, the clock
 * is compared with the phone's clock and the handler either sets the time or starts real-time
 * monitoring. Any other code checks for the all-zero year-2000 reading and then either sets the
 * time or sends an ADDRESS command. A reply that RxOrder does not mark as successful writes
 * nothing. Parse errors are printed and swallowed, so no command is sent in that case.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.model.CommandOrder;
import com.peldevia.blelibrary.model.Order;
import com.peldevia.blelibrary.model.RtcTime;
import com.peldevia.blelibrary.model.RxOrder;
import com.peldevia.blelibrary.model.SetTimeOrder;
import com.peldevia.blelibrary.util.BleDataUtils;
import com.peldevia.blelibrary.util.LogUtils;
import com.peldevia.blelibrary.util.TimeUtils;

public class TimeSyncHandler extends BaseHandler {
    @Override
    protected String getPrefix() {
        return "1a10";
    }

    @Override
    protected void process(String value, int code) {
        if (code == 0) {
            try {
                RxOrder rxOrder = RxOrder.parse(value);
                if (rxOrder.isSuccess()) {
                    RtcTime rtcTime = BleDataUtils.parseTime(rxOrder);
                    // Both sides are in Unix seconds. Math.abs covers a device clock that is
                    // either ahead or behind.
                    long nowTime = System.currentTimeMillis() / 1000;
                    long rtcTimeValue = TimeUtils.toUnixSeconds(rtcTime.toDateString() + ":00");
                    // 超过30个小时，需要设置RTC
                    if (Math.abs(nowTime - rtcTimeValue) > 30 * 3600) {
                        LogUtils.logError("FitSleepSDK", "超过30小时，需要设置RTC");
                        AndroidBle.getInstance().write(BleDataUtils.hexToBytes(new SetTimeOrder(Order.TYPE.SET_TIME).toHexString()));
                    } else {
                        // 直接开启实时监测
                        AndroidBle.getInstance().write(BleDataUtils.hexToBytes(new CommandOrder(Order.TYPE.START_REAL).toHexString()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                RxOrder rxOrder = RxOrder.parse(value);
                if (rxOrder.isSuccess()) {
                    // 设置时间，或则校正时间
                    RtcTime rtcTime = BleDataUtils.parseTime(rxOrder);
                    // Only an exact match on all six fields triggers SET_TIME; if even the seconds
                    // differ, the ADDRESS query runs instead.
                    if (rtcTime.getYear() == 2000 && 0 == rtcTime.getMonth() && 0 == rtcTime.getDay() && 0 == rtcTime.getHour() && 0 == rtcTime.getMinute() && 0 == rtcTime.getSecond()) {
                        AndroidBle.getInstance().write(BleDataUtils.hexToBytes(new SetTimeOrder(Order.TYPE.SET_TIME).toHexString()));
                    } else {
                        // 查询数据
                        CommandOrder commandOrder = new CommandOrder(Order.TYPE.ADDRESS);
                        AndroidBle.getInstance().write(BleDataUtils.hexToBytes(commandOrder.toHexString()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
