/*
 * Turns raw sensor readings into one MinDto record with averaged heart and breath rates, a body
 * movement flag and value, and a no-person flag. A range helper maps a register position to a
 * ratio from 0 to 1, and another helper reads the current local time. buildMinDto keeps the last
 * heart and breath rates it produced in static fields and uses them as fallbacks for the next
 * call, so results depend on the order of calls.
 */
package com.peldevia.blelibrary.util;

import com.peldevia.blelibrary.bean.MinDto;
import com.peldevia.blelibrary.config.LoggerType;
import com.peldevia.blelibrary.model.DataBean;
import com.peldevia.blelibrary.model.RegisterAddress;
import com.peldevia.blelibrary.model.RtcTime;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class SleepDataCalculator {
    /**
     * Updated after every built record; a value of 0 makes the fallbacks below use 72 or 15.
     */
    private static int defaultHeartRate = 72;
    private static int defaultBreathRate = 15;

    /**
     * Returns (currentMax − start) / (end − start), clamped to [0, 1] and truncated to two
     * decimals; current is not read. Example: start 100, end 300, currentMax 175 gives 75/200 =
     * 0.375, returned as 0.37. It returns 0 when end ≤ start.
     */
    public static float normalizeRatio(int current, int currentMax, RegisterAddress registerAddress) {
        float max = registerAddress.getEndAddress() - registerAddress.getStartAddress();
        if (max > 0) {
            float result = (currentMax - registerAddress.getStartAddress()) / max;
            if (result < 0) {
                return 0;
            } else if (result > 1) {
                return 1;
            } else {
                BigDecimal bigDecimal = new BigDecimal(result);
                return bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
            }
        }
        return 0;
    }

    /**
     * Returns null for a null or empty list. Zero readings are skipped, so they affect neither
     * sums nor counts. Example: heart 60 and 64 plus body 3 with no breath reading gives heart 62,
     * breath taken from the previous record (15 on the first call), bodyMove Y and value 3.
     */
    public static MinDto buildMinDto(List<DataBean> dataBeans, String rtc) {
        int bodyValue = 0;
        int bodyCounter = 0;
        int heartSum = 0;
        int heartCounter = 0;
        int breathSum = 0;
        int breathCounter = 0;
        int noManCounter = 0;
        MinDto minDto = null;
        if (dataBeans != null && !dataBeans.isEmpty()) {
            for (int i = 0; i < dataBeans.size(); i++) {
                // data type codes: 74 no person, 1 heart rate, 3 breath rate, 77 body movement
                switch (dataBeans.get(i).getDataType().getValue()) {
                    case 74:
                        noManCounter++;
                        break;
                    case 1:
                        if (dataBeans.get(i).getDataA() != 0) {
                            heartSum = heartSum + dataBeans.get(i).getDataA();
                            heartCounter++;
                        }
                        break;
                    case 3:
                        if (dataBeans.get(i).getDataA() != 0) {
                            breathSum = breathSum + dataBeans.get(i).getDataA();
                            breathCounter++;
                        }
                        break;
                    case 77:
                        if (dataBeans.get(i).getDataA() != 0) {
                            bodyCounter++;
                            bodyValue = bodyValue + dataBeans.get(i).getDataA();
                        }
                        break;
                }
            }
            minDto = new MinDto();
            minDto.setRtc(rtc);
            // Breath readings with no heart or movement readings are counted as a no-person
            // minute.
            if (breathCounter > 0 && breathSum > 0 && heartCounter <= 0 && heartSum <= 0 && bodyCounter <= 0 && bodyValue <= 0) {
                noManCounter++;
            } else {
                // Heart readings alone give an average heart rate, and breath falls back to the
                // last breath rate.
                if (heartCounter > 0 && heartSum > 0 && breathCounter <= 0 && breathSum <= 0) {
                    minDto.setHeartRate(String.valueOf(heartSum / heartCounter));
                    minDto.setBreatRate(defaultBreathRate > 0 ? String.valueOf(defaultBreathRate) : String.valueOf(15));
                } else {
                    // Both branches apply the same rule: average when readings exist, otherwise
                    // the carried-over value.
                    if (bodyCounter > 0 && bodyValue > 0) {
                        if (heartCounter > 0 && heartSum > 0) {
                            minDto.setHeartRate(String.valueOf(heartSum / heartCounter));
                        } else {
                            minDto.setHeartRate(defaultHeartRate > 0 ? String.valueOf(defaultHeartRate) : String.valueOf(72));
                        }
                        if (breathCounter > 0 && breathSum > 0) {
                            minDto.setBreatRate(String.valueOf(breathSum / breathCounter));
                        } else {
                            minDto.setBreatRate(defaultBreathRate > 0 ? String.valueOf(defaultBreathRate) : String.valueOf(15));
                        }
                    } else {
                        if (heartCounter > 0 && heartSum > 0) {
                            minDto.setHeartRate(String.valueOf(heartSum / heartCounter));
                        } else {
                            minDto.setHeartRate(defaultHeartRate > 0 ? String.valueOf(defaultHeartRate) : String.valueOf(72));
                        }
                        if (breathCounter > 0 && breathSum > 0) {
                            minDto.setBreatRate(String.valueOf(breathSum / breathCounter));
                        } else {
                            minDto.setBreatRate(defaultBreathRate > 0 ? String.valueOf(defaultBreathRate) : String.valueOf(15));
                        }
                    }
                }
            }
            int finalValue;
            int finalStatus;
            // A no-person minute zeroes both rates and wins over any movement. This also fills the
            // rates for the breath-only path, so the parseInt calls below never see an unset
            // value.
            if (noManCounter > 0) {
                finalStatus = 5;
                finalValue = 1;
                minDto.setHeartRate("0");
                minDto.setBreatRate("0");
            } else if (bodyCounter != 0) {
                finalStatus = 6;
                finalValue = bodyValue / bodyCounter;
            } else {
                finalValue = 0;
                finalStatus = 0;
            }
            // These carry-overs make a no-person minute store 0, so the next fallback uses 72 or
            // 15 instead.
            defaultHeartRate = Integer.parseInt(minDto.getHeartRate());
            defaultBreathRate = Integer.parseInt(minDto.getBreatRate());
            // Only status 6 marks movement; status 5 and 0 both give N and value "0".
            minDto.setBodyMove(finalStatus == 6 ? LoggerType.Y.getValue() : LoggerType.N.getValue());
            minDto.setBodyMoveValue(finalStatus == 6 ? String.valueOf(finalValue) : "0");
            minDto.setMacId(SdkClient.getInstance().getMacId());
            minDto.setNoMan(noManCounter > 0 ? LoggerType.Y.getValue() : LoggerType.N.getValue());
        }
        return minDto;
    }

    /**
     * Calendar months start at 0, so one is added to give months 1 to 12.
     */
    public static RtcTime currentDateTime() {
        Calendar calendar = Calendar.getInstance();
        RtcTime rtcTime = new RtcTime(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
        return rtcTime;
    }


}
