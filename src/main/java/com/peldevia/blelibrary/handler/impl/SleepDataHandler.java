/*
 * Handles 2a10 replies that carry the device's history header. When count minus sequence exceeds
 * 480, it sets the read range from those values and writes the first read command; otherwise it
 * reports sync result (1, -7).
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.model.Command;
import com.peldevia.blelibrary.model.HisOrder;
import com.peldevia.blelibrary.model.RxOrder;
import com.peldevia.blelibrary.util.BleDataUtils;
import com.peldevia.blelibrary.util.LogUtils;

public class SleepDataHandler extends BaseHandler {
    @Override
    protected String getPrefix() {
        return "2a10";
    }

    @Override
    protected void process(String recvOrder, int handlerType) {
        try {
            RxOrder rxOrder = RxOrder.parse(recvOrder);

            if (rxOrder.isSuccess()) {
                HisOrder hisOrder = BleDataUtils.parseHeader(rxOrder);

                // The logged difference is compared with 8 * 60 = 480 below. Count 1000 with
                // sequence 400 leaves 600 and starts a read, while count 800 with sequence 400
                // leaves 400 and fails.
                LogUtils.logError("设备数据地址差：", "" + (hisOrder.getCount() - hisOrder.getSequence()));
                // 数据量不超过480时直接回调失败
                if (hisOrder.getCount() - hisOrder.getSequence() <= 8 * 60) {
                    LogUtils.logError("FitSleepSDK", "设备数据不够...");
                    CallbackDispatcher.getInstance().dispatchSyncResult(1, -7);
                } else { // 否则设置读取地址范围并请求数据
                    // Sequence is passed as both the first and the second argument and count as
                    // the third. The command is then built from the resulting address.
                    AndroidBle.getInstance().getRegisterAddress().setRange(hisOrder.getSequence(), hisOrder.getSequence(), hisOrder.getCount());
                    Command command = new Command(AndroidBle.getInstance().getRegisterAddress().getAddress());
                    AndroidBle.getInstance().write(BleDataUtils.hexToBytes(command.toHexString()));
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed; neither a callback nor a write follows.
            e.printStackTrace();
        }
    }
}
