/*
 * Receives 2b20 history replies during a sync (handlerType 1) and walks the device's register
 * range four steps per reply, requesting the next block until the address passes the end and then
 * reporting sync result (0, 0). Records in each reply are grouped by their RtcTime date string.
 * Each finished group becomes a MinDto, is dispatched with a progress ratio and is saved through
 * SdkClient's data store. currentKey, lastKey and dataList persist between replies, so a group can
 * span several replies.
 */
package com.peldevia.blelibrary.handler.impl;

import android.text.TextUtils;

import com.peldevia.blelibrary.bean.MinDto;
import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.model.Command;
import com.peldevia.blelibrary.model.DataBean;
import com.peldevia.blelibrary.model.RtcTime;
import com.peldevia.blelibrary.model.RxOrder;
import com.peldevia.blelibrary.util.BleDataUtils;
import com.peldevia.blelibrary.util.LogUtils;
import com.peldevia.blelibrary.util.SdkClient;
import com.peldevia.blelibrary.util.SleepDataCalculator;

import java.util.ArrayList;
import java.util.List;

public class SleepRecordHandler extends BaseHandler {

    private String currentKey = null;
    private String lastKey;
    /**
     * Records of the group being built. It fills across replies and is emptied each time a group
     * is flushed.
     */
    private List<DataBean> dataList = new ArrayList<>();

    @Override
    protected String getPrefix() {
        return "2b20";
    }

    @Override
    protected void process(String recvOrder, int handlerType) {
        if (handlerType == 1) {
            try {
                // 睡眠数据
                RxOrder rxOrder = RxOrder.parse(recvOrder);

                if (rxOrder.isSuccess()) {
                    // The address is advanced before the end check, and the next read request is
                    // written before this reply's records are processed.
                    AndroidBle.getInstance().getRegisterAddress().accumulate(4);
                    int interval = AndroidBle.getInstance().getRegisterAddress().getAddress();
                    if (AndroidBle.getInstance().getRegisterAddress().getAddress() > AndroidBle.getInstance().getRegisterAddress().getEndAddress()) {
                        LogUtils.logError("FitSleepSDK", "");
                        SdkClient.getInstance().setStopPending(false);
                        CallbackDispatcher.getInstance().dispatchSyncResult(0, 0);
                    } else {
                        SdkClient.getInstance().setStopPending(true);
                        AndroidBle.getInstance().write(BleDataUtils.hexToBytes(new Command(AndroidBle.getInstance().getRegisterAddress().getAddress()).toHexString()));
                    }
                    // Progress is computed from the address after this reply's advance of 4.
                    float prog = SleepDataCalculator.normalizeRatio(0, interval, AndroidBle.getInstance().getRegisterAddress());
                    // An empty second payload string means the reply carries no records, so only
                    // the address handling above applies.
                    if (!"".equalsIgnoreCase(rxOrder.getOrderStr2())) {
                        RtcTime dateTime = SleepDataCalculator.currentDateTime();
                        List<DataBean> records = BleDataUtils.parseRecords(rxOrder, dateTime);

                        // 按时间分组，时间变化时把上一组汇总为分钟数据
                        for (DataBean bean : records) {
                            if (bean != null) {
                                currentKey = bean.getRtcTime().toDateString();
                                // The first record after start, or after a final flush, opens a
                                // new group.
                                if (TextUtils.isEmpty(lastKey)) {
                                    lastKey = currentKey;
                                    dataList.add(bean);
                                    continue;
                                }

                                if (currentKey.equals(lastKey)) {
                                    dataList.add(bean);
                                    continue;
                                }

                                // A new date string closes the previous group: it becomes a MinDto
                                // under lastKey and is dispatched and saved. The bean that changed
                                // the key then starts the next group.
                                if (dataList != null && currentKey != null) {
                                    MinDto minDto = SleepDataCalculator.buildMinDto(dataList, lastKey);
                                    CallbackDispatcher.getInstance().dispatchSyncData(minDto, prog);
                                    // A failed save is retried once, and the result of the retry
                                    // is not checked.
                                    if (!SdkClient.getInstance().getDataStore().save(minDto)) {
                                        SdkClient.getInstance().getDataStore().save(minDto);
                                    }
                                    dataList.clear();
                                }

                                lastKey = currentKey;
                                if (dataList != null) {
                                    dataList.add(bean);
                                }
                            }
                        }
                    }
                    // 最后一包之后，把仍在缓存的一组也汇总为分钟数据
                    if (AndroidBle.getInstance().getRegisterAddress().getAddress() > AndroidBle.getInstance().getRegisterAddress().getEndAddress() && !dataList.isEmpty()) {
                        // Runs only once the address has passed the end and a group is still
                        // buffered. lastKey is reset so the next sync starts a fresh group, and
                        // this save is not retried.
                        MinDto minDto = SleepDataCalculator.buildMinDto(dataList, lastKey);
                        CallbackDispatcher.getInstance().dispatchSyncData(minDto, prog);
                        SdkClient.getInstance().getDataStore().save(minDto);
                        dataList.clear();
                        lastKey = null;
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
