/*
 * Decodes raw BLE payloads from RxOrder into library models (times, data records, history headers,
 * version strings) and converts between hex strings and bytes. Multi-byte fields are read
 * little-endian with getByte and unpacked by shifts and masks. parseRecords reuses one static
 * list, and history records take their year from an RtcTime the caller supplies.
 */
package com.peldevia.blelibrary.util;

import com.peldevia.blelibrary.exception.InvalidLengthException;
import com.peldevia.blelibrary.model.DataBean;
import com.peldevia.blelibrary.model.DataType;
import com.peldevia.blelibrary.model.HisOrder;
import com.peldevia.blelibrary.model.Order;
import com.peldevia.blelibrary.model.RtcTime;
import com.peldevia.blelibrary.model.RxOrder;

import java.util.ArrayList;
import java.util.List;

public class BleDataUtils {

    /**
     * parseRecords clears and returns this same list, so a result from an earlier call changes on
     * the next call.
     */
    private static List<DataBean> records = new ArrayList<>();


    /**
     * Any character outside the upper-case hex digits yields (byte) -1.
     */
    private static byte charToHex(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 从接收到的命令中解析时间
     */
    public static RtcTime parseTime(RxOrder rxOrder) throws InvalidLengthException {
        // Needs six unsigned bytes: years after 2000, then month, day, hour, minute and second.
        if (rxOrder.length() < 6)
            throw new InvalidLengthException(rxOrder.getOrderStr2());
        int year = (rxOrder.getByte(0) & 0xff) + 2000;
        int month = rxOrder.getByte(1) & 0xff;
        int day = rxOrder.getByte(2) & 0xff;
        int hour = rxOrder.getByte(3) & 0xff;
        int minute = rxOrder.getByte(4) & 0xff;
        int second = rxOrder.getByte(5) & 0xff;
        return new RtcTime(year, month, day, hour, minute, second);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null; otherwise each byte becomes two lower-case digits,
        // e.g. {0x0A, (byte) 0xFF} gives "0aff".
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 解析实时数据或历史数据记录
     *
     * @param rxOrder
     * @return
     */
    public static List<DataBean> parseRecords(RxOrder rxOrder, RtcTime mcurrentRtcTime) {
        records.clear();
        int len = rxOrder.length();
        if (rxOrder.getType() == Order.TYPE.REAL_DATA) {
            // Bytes 0-3 form a little-endian word that packs year-2000 from bit 27, month in bits
            // 23-26, day 17-21, hour 12-16, minute 6-11 and second 0-5; bytes 4-5 select the type
            // and bytes 6-7 hold a little-endian 16-bit value.
            int rtc = ((rxOrder.getByte(3) & 0xFF) << 24) +
                    ((rxOrder.getByte(2) & 0xFF) << 16) +
                    ((rxOrder.getByte(1) & 0xFF) << 8) +
                    ((rxOrder.getByte(0) & 0xFF));

            RtcTime rtcTime = new RtcTime(((rtc >>> 27) & 0x3f) + 2000, (rtc >> 23) & 0x0f, (rtc >> 17) & 0x1f, (rtc >> 12) & 0x1f, (rtc >> 6) & 0x3f, (rtc >> 0) & 0x3f);
            DataType tp = DataType.valueOf(rxOrder.getByte(5), rxOrder.getByte(4));
            int value = ((rxOrder.getByte(7) & 0xff) << 8) + ((rxOrder.getByte(6) & 0xff));

            DataBean dataBean = new DataBean(rtcTime, tp, value);
            records.add(dataBean);
        } else if (rxOrder.getType() == Order.TYPE.HIS) {
            // Entries are 4 bytes each; a trailing partial entry is ignored.
            for (int i = 0; i < len / 4; ++i) {

                int index = i * 4;
                // Bytes 0-2 form a 24-bit word with the flag in the low nibble, minute in bits
                // 4-9, hour 10-14, day 15-19 and month 20-23; byte 3 is the value, and seconds are
                // always 0.
                int history = ((rxOrder.getByte(index + 2) & 0xFF) << 16) +
                        ((rxOrder.getByte(index + 1) & 0xFF) << 8) +
                        ((rxOrder.getByte(index + 0) & 0xFF));
                int sign = history & 0x0f;
                // Flag 0x0f marks an entry that yields no record.
                if (sign == 0x0f)
                    continue;

                int month = (history >> 20) & 0x0f;
                boolean overYear = false;
                // Only months 12 and 1 change the caller's year Y: an entry month below the
                // current month gets Y+1 (month 1 seen in December), month 12 seen in January gets
                // Y-1, and any other case keeps Y.
                if (month == 12 || month == 1) {
                    overYear = true;
                }

                int year;
                if (overYear) {
                    if (month < mcurrentRtcTime.getMonth()) {
                        year = mcurrentRtcTime.getYear() + 1;
                    } else if (month == 12 && mcurrentRtcTime.getMonth() == 1) {
                        year = mcurrentRtcTime.getYear() - 1;
                    } else {
                        year = mcurrentRtcTime.getYear();
                    }
                } else {
                    year = mcurrentRtcTime.getYear();
                }

                RtcTime rtcTime = new RtcTime(year, month, (history >> 15) & 0x1f, (history >> 10) & 0x1f, (history >> 4) & 0x3f, 0);
                // Flags 0x04 and 0x08 become 'J' and 'M' for the type lookup, and other flags pass
                // through unchanged.
                switch (sign) {
                    case 0x04:
                        sign = 'J';
                        break;
                    case 0x08:
                        sign = 'M';
                        break;
                } // 过渡到字符型
                DataType tp = DataType.valueOf(0, sign);
                int value = rxOrder.getByte(index + 3) & 0xFF;

                DataBean dataBean = new DataBean(rtcTime, tp, value);
                records.add(dataBean);
            }
        }
        return records;
    }

    /**
     * Hex字符串转byte
     *
     * @param inHex 待转换的Hex字符串
     * @return 转换后的byte
     */
    public static byte[] hexToBytes(String inHex) {
        byte[] data = null;
        // Null or empty input returns null. Upper-casing lets both letter cases decode, an odd
        // final digit is dropped, and "0aff" gives {0x0A, (byte) 0xFF}.
        if (inHex != null && !inHex.equals("")) {
            inHex = inHex.toUpperCase();
            char[] hexChar = inHex.toCharArray();
            int len = inHex.length() / 2;
            data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (charToHex(hexChar[2 * i]) << 4 | charToHex(hexChar[2 * i + 1]));
            }
        }
        return data;
    }

    /**
     * 解析历史订单的头部信息
     *
     * @param rxOrder
     * @return
     */
    public static HisOrder parseHeader(RxOrder rxOrder) throws InvalidLengthException {

        if (rxOrder.length() < 8)
            throw new InvalidLengthException(rxOrder.getOrderStr2());
        HisOrder hisOrder = new HisOrder(rxOrder);

        // Bytes 0-3 and 4-7 are little-endian 32-bit values, saved as the sequence and the count.
        int start = ((hisOrder.getByte(3) & 0xFF) << 24) + ((hisOrder.getByte(2) & 0xFF) << 16) + ((hisOrder.getByte(1) & 0xFF) << 8) + (hisOrder.getByte(0) & 0xFF);
        int end = ((hisOrder.getByte(7) & 0xFF) << 24) + ((hisOrder.getByte(6) & 0xFF) << 16) + ((hisOrder.getByte(5) & 0xFF) << 8) + (hisOrder.getByte(4) & 0xFF);
        hisOrder.setSequence(start);
        hisOrder.setCount(end);
        return hisOrder;
    }

    /**
     * 解析版本信息
     *
     * @param response
     */
    public static String[] parseVersion(String response) {
        String[] versions = new String[3];
        int major = Integer.parseInt(response.substring(8, 10), 16);
        int minor = Integer.parseInt(response.substring(10, 12), 16);
        int w = Integer.parseInt(response.substring(12, 14), 16);
        int build = Integer.parseInt(response.substring(14, 16), 16);
        versions[0] = major + "." + minor + "." + build;
        versions[1] = String.valueOf(w);
        versions[2] = major + "." + minor + "." + w + "." + build;
        return versions;
    }
}
