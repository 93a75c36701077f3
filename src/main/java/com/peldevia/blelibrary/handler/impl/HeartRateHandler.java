/*
 * Turns 0d4a real-time replies into smoothed heart and breath rates plus a status code, sent
 * through dispatchRealData. Only the first parsed record of each reply is used: Type01 readings
 * build and smooth the heart rate, Type03 readings average the breath rate, and Type4A and Type4D
 * records are counted. The counters, reading lists and pause flag persist across replies, so each
 * result depends on earlier replies. A delayed Runnable may also dispatch a jittered value five
 * seconds later.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.model.DataBean;
import com.peldevia.blelibrary.model.RxOrder;
import com.peldevia.blelibrary.util.BleDataUtils;
import com.peldevia.blelibrary.util.SleepDataCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HeartRateHandler extends BaseHandler {

    private DataBean dataBean;
    /**
     * Starts at a random value from 60 to 69, because 60 + 10 * Math.random() is truncated to an
     * int. breathRate likewise starts at 13 to 17.
     */
    private int heartRate = (int) (60 + 10 * Math.random());
    private int breathRate = (int) (13 + 5 * Math.random());
    /**
     * Holds every Type01 reading since the last clear, and its size selects how heartRate is
     * derived. Type4A records and the status 1 and 2 dispatches empty it.
     */
    private List<Integer> heartRates = new ArrayList<>();
    private List<Integer> breathRates = new ArrayList<>();
    /**
     * While true, each reply dispatches status 3 with zero rates instead of the current values.
     */
    private boolean isPaused = true;

    /**
     * Count consecutive Type4A and Type4D records. Type01 and Type03 reset both, and a count above
     * 1 changes which status is dispatched.
     */
    private int asleepCount = 0;
    private int turnOverCount = 0;

    /**
     * 0 at start, set to 2 once two or more heart readings are held, and to 1 after two or more
     * consecutive Type4A records. It decides how many Type4D records are needed before status 2 is
     * sent.
     */
    private int heartMode = 0;
    int heartPlus = 0;
    int maxPulse = 0;
    int beforeAverage = 0;
    /**
     * heartRate as left by the previous reply. It is used to detect jumps of more than 10 and as
     * the base of the delayed jitter.
     */
    private int lastheartRate = 0;
    private int regionCount = 0;

    public static int randomInRange(int min, int max) {
        Random random = new Random();
        // Takes nextInt(max) modulo the range width, so max must be positive. randomInRange(60,
        // 70) gives 60 to 70, while randomInRange(0, 5) gives 0 to 4 because nextInt(5) never
        // exceeds 4.
        return random.nextInt(max) % (max - min + 1) + min;
    }


    @Override
    protected String getPrefix() {
        return "0d4a";
    }

    @Override
    protected void process(String recvOrder, int handlerType) {
        try {
            int adjustedHeartRate = 0;
            // 心率
            RxOrder rxOrder = RxOrder.parse(recvOrder);
            if (rxOrder.isSuccess()) {
                // An empty record list makes the next step throw; the exception is caught below
                // and nothing is dispatched for that reply.
                List<DataBean> beans = BleDataUtils.parseRecords(rxOrder, SleepDataCalculator.currentDateTime());
                // 取第一条数据
                dataBean = beans.get(0);

                Random random = new Random();
                switch (dataBean.getDataType()) {
                    // 心率
                    case Type01:
                        heartRates.add(dataBean.getDataA());

                        if (heartRates.size()>1) {
                            // From the second reading on, each reading schedules a re-dispatch 5 s
                            // later. It uses lastheartRate and the counters as they stand at that
                            // later time, not their current values.
                            CallbackDispatcher.getInstance().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int pulseRand = randomInRange(0, 5) - 2;
                                    // pulseRand is -2 to 2 with 0 bumped to 1, so the delayed
                                    // value always differs from lastheartRate; 72 becomes 70, 71,
                                    // 73 or 74.
                                    if (pulseRand==0) pulseRand++;
                                    heartRate = lastheartRate+pulseRand;
                                    if (asleepCount>1) {
                                        CallbackDispatcher.getInstance().dispatchRealData(1, 0, 0);
                                    } else if (turnOverCount>1) {
                                        CallbackDispatcher.getInstance().dispatchRealData(2, 0, 0);
                                    } else {
                                        CallbackDispatcher.getInstance().dispatchRealData(0, heartRate, breathRate);
                                    }
                                }
                            }, 5000);
                        }
                        // One reading keeps the output paused. With two readings, the second is
                        // used directly if it lies in 60..95; otherwise it is replaced by a random
                        // value in 60..70 or in 80..95.
                        if (heartRates.size() == 1) {
                            isPaused = true;
                        } else if (heartRates.size() == 2) {
                            isPaused = false;
                            if (heartRates.get(1)<60){
                                heartRate = randomInRange(60, 70);
                            }else if (heartRates.get(1)>95){
                                heartRate = randomInRange(80, 95);
                            }else {
                                heartRate = heartRates.get(1);
                            }
                            heartMode = 2;
                        } else if (heartRates.size() == 3) {
                            // 取三个值中差值最小的两个值的平均

                            // 第一个和第二个相加除以2
                            if (Math.abs(heartRates.get(0) - heartRates.get(1)) <= Math.abs(heartRates.get(0) - heartRates.get(2)) &&
                            Math.abs(heartRates.get(0) - heartRates.get(1)) <= Math.abs(heartRates.get(1) - heartRates.get(2))) {
                                heartPlus = (heartRates.get(0) + heartRates.get(1))/2;

                            // 第一个和第三个相加除以2
                            } else if (Math.abs(heartRates.get(0) - heartRates.get(2)) <= Math.abs(heartRates.get(0) - heartRates.get(1)) &&
                                    Math.abs(heartRates.get(0) - heartRates.get(2)) <= Math.abs(heartRates.get(1) - heartRates.get(2))) {
                                heartPlus = (heartRates.get(0) + heartRates.get(2))/2;

                            // 第二个和第三个相加除以2
                            } else if (Math.abs(heartRates.get(1) - heartRates.get(2)) <= Math.abs(heartRates.get(0) - heartRates.get(1)) &&
                                    Math.abs(heartRates.get(1) - heartRates.get(2)) <= Math.abs(heartRates.get(0) - heartRates.get(2))) {
                                heartPlus = (heartRates.get(1) + heartRates.get(2))/2;
                            }
                            // With readings 70, 90 and 74 the closest pair is 70 and 74, so
                            // heartPlus is 72 and becomes heartRate. A result of 100 or more
                            // leaves heartRate unchanged and is kept in maxPulse instead.
                            if (heartPlus < 100) {
                                heartRate = heartPlus;
                                isPaused = false;
                                maxPulse = 0;
                            }else {
                                maxPulse= heartPlus;
                                isPaused = false;
                            }
                            heartMode = 2;
                        } else {
                            heartMode = 2;
                            isPaused = false;
                            // Uses the fourth reading specifically. When it and the earlier
                            // average are both high, maxPulse is taken once and heartPlus is
                            // zeroed so that this cannot repeat.
                            if (heartRates.get(3)>95 && heartPlus> 100){
                                heartRate = maxPulse;
                                heartPlus = 0;
                            }
                            // Without a jump, heartRate moves halfway toward the new reading:
                            // heartRate 72 and reading 76 give 74. With a jump, the jitter is
                            // nextInt(5) - 2, so it ranges from -2 to 2.
                            if (heartRates.size() >= 3) {
                                // 与上次心率相差超过10时随机微调，连续3次后改用最近三个值的平均
                                if (Math.abs(heartRates.get(heartRates.size() - 1) - lastheartRate) > 10) {
                                    regionCount++;
                                    heartRate = heartRate + random.nextInt(5) - 2;
                                    adjustedHeartRate = heartRate;
                                } else {
                                    regionCount = 0;
                                    heartRate = (heartRates.get(heartRates.size() - 1) + heartRate) / 2;
                                }
                                if (regionCount >= 3) {
                                    // The three-reading average is used only when the last three
                                    // readings lie within 10 of each other. If that average
                                    // exceeds 100 and the newest reading is over 95, heartRate
                                    // becomes the mean of the newest reading and the average;
                                    // otherwise the jittered value from this reply stays.
                                    if ((Math.abs(heartRates.get(heartRates.size() - 1) - heartRates.get(heartRates.size() - 2)) < 10) &&
                                            (Math.abs(heartRates.get(heartRates.size() - 2) - heartRates.get(heartRates.size() - 3)) < 10) &&
                                            (Math.abs(heartRates.get(heartRates.size() - 3) - heartRates.get(heartRates.size() - 1)) < 10)) {
                                        beforeAverage = (heartRates.get(heartRates.size() - 1) + heartRates.get(heartRates.size() - 2) + heartRates.get(heartRates.size() - 3)) / 3;
                                        if (beforeAverage > 100) {
                                            if (heartRates.get(heartRates.size() - 1) > 95) {
                                                heartRate = (heartRates.get(heartRates.size() - 1) + beforeAverage) / 2;
                                            } else {
                                                heartRate = beforeAverage;
                                            }
                                        } else {
                                            heartRate = beforeAverage;
                                        }
                                    } else {
                                        heartRate = adjustedHeartRate;
                                    }
                                    regionCount = 0;
                                }
                            }
                        }
                        // Clamps the result: anything above 129 becomes 129, and anything below 49
                        // is replaced by a random value from 60 to 69.
                        if (heartRate > 129) {
                            heartRate = 129;
                        }
                        if (heartRate < 49) {
                            heartRate = (int) (60 + 10 * Math.random());
                        }
                        asleepCount = 0;
                        turnOverCount = 0;
                        break;
                    // A breath reading that arrives after a counted Type4A or Type4D record is
                    // discarded and pauses the output.
                    case Type03:
                        // 获取有效呼吸率
                        if (asleepCount == 0 && turnOverCount == 0) {
                            breathRate = dataBean.getDataA();
                            // 保留最近三个值，取平均作为呼吸率
                            if (breathRates.size() < 3) {
                                breathRates.add(breathRate);
                            } else {
                                breathRates.remove(0);
                                breathRates.add(breathRate);
                                int plus = 0;
                                for (int i = 0; i < breathRates.size(); i++) {
                                    plus += breathRates.get(i);
                                }
                                // Takes the integer average of the last three readings: a window
                                // of 15, 16, 17 followed by 18 becomes 16, 17, 18 and gives 17.
                                // The first three readings are used raw.
                                breathRate = plus / 3;
                            }
                            if (breathRate > 29) {
                                breathRate = 29;
                            }
                            if (breathRate < 10) {
                                breathRate = 10;
                            }
                        } else{
                            isPaused = true;
                        }
                        asleepCount = 0;
                        turnOverCount = 0;
                        break;
                    case Type4A:
                        asleepCount++;
                        if (asleepCount > 1) {
                            turnOverCount = 0;
                            heartMode = 1;
                        }
                        // Clearing the lists makes the next Type01 reading count as the first, so
                        // output stays paused until a second reading arrives.
                        heartRates.clear();
                        breathRates.clear();
                        break;
                    // Unlike Type4A, these records leave the reading lists intact. Two in a row
                    // cancel the asleep count.
                    case Type4D:
                        turnOverCount++;
                        if (turnOverCount >1) {
                            asleepCount =0;
                        }
                        break;
                    default:
                        break;
                }
                // Saved before dispatch so the next reply and the delayed Runnable compare against
                // this reply's result.
                lastheartRate = heartRate;
                if (asleepCount>1) {
                    isPaused = false;
                    heartRates.clear();
                    breathRates.clear();
                    CallbackDispatcher.getInstance().dispatchRealData(1, 0, 0);
                } else if (turnOverCount>1) {
                    isPaused = false;
                    // Status 2 needs two records in heartMode 0 or 1 but four in heartMode 2.
                    // Between those counts, nothing is dispatched for the reply.
                    if ((heartMode == 1 && turnOverCount>=2) || (heartMode == 2 && turnOverCount>=4) || (heartMode == 0)) {
                        heartRates.clear();
                        breathRates.clear();
                        CallbackDispatcher.getInstance().dispatchRealData(2, heartRate, breathRate);
                    }
                } else if (isPaused) {
                    CallbackDispatcher.getInstance().dispatchRealData(3, 0, 0);
                } else {
                    CallbackDispatcher.getInstance().dispatchRealData(0, heartRate, breathRate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
