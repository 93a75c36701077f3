/*
 * Parses and checks a hex frame received from the device.
 */
package com.peldevia.blelibrary.model;

import android.text.TextUtils;

import com.peldevia.blelibrary.exception.CheckCodeException;
import com.peldevia.blelibrary.exception.EvenLengthException;
import com.peldevia.blelibrary.exception.InvalidLengthException;
import com.peldevia.blelibrary.exception.InvalidTypeException;
import com.peldevia.blelibrary.util.BleDataUtils;

public class RxOrder extends Order {

    private final String orderStr;
    private final OrderResult result;

    protected RxOrder(String orderStr, TYPE type, OrderResult result) {
        super(type);
        this.orderStr = orderStr;
        this.result = result;
    }

    /**
     * A frame is a hex string of at least 12 characters (6 bytes) and even length. The first 4
     * characters are the type, the next 4 the result, then the data, then 4 checksum characters.
     * For example, "010203040A00" passes: type "0102", result "0304", empty data.
     */
    public static RxOrder parse(final String orderStr) throws CheckCodeException, EvenLengthException, InvalidLengthException, InvalidTypeException {
        if (TextUtils.isEmpty(orderStr)) {
            throw new InvalidLengthException(orderStr);
        }
        String checkedOrderStr = orderStr.trim();
        int orderStrLength = checkedOrderStr.length();
        if (orderStrLength < 12) {//最短的返回包长度
            throw new InvalidLengthException(checkedOrderStr);
        }

        if (orderStrLength % 2 != 0) {
            throw new EvenLengthException(checkedOrderStr);
        }
        // The checksum is verified before any field is split out, so a frame with a bad checksum
        // never reaches type lookup.
        if (!checkCode(checkedOrderStr)) {
            throw new CheckCodeException(checkedOrderStr);
        }
        String typeStr = checkedOrderStr.substring(0, 4);
        String resultStr = checkedOrderStr.substring(4, 8);
        String dataStr = checkedOrderStr.substring(8, checkedOrderStr.length() - 4);
        TYPE type = TYPE.valueOfType(typeStr);
        OrderResult result = OrderResult.valueOfStr(resultStr);
        RxOrder order;
        // HIS frames have no result field. They are always marked SUCCESS, and their 4 result
        // characters are kept as the first two data bytes.
        if (type == TYPE.HIS) {
            order = new RxOrder(checkedOrderStr, type, OrderResult.SUCCESS);
            byte[] resultBytes = BleDataUtils.hexToBytes(resultStr);
            order.addData(resultBytes);
            byte[] dataBytes = BleDataUtils.hexToBytes(dataStr);
            order.addData(dataBytes);
        } else {
            order = new RxOrder(checkedOrderStr, type, result);
            byte[] dataBytes = BleDataUtils.hexToBytes(dataStr);
            order.addData(dataBytes);
        }
        return order;
    }

    /**
     * Sums every byte before the final two and compares the sum with those two bytes read low byte
     * first. In "010203040A00", 1+2+3+4 is 0x0A, and "0A00" decodes to 0x000A, so the check
     * passes.
     */
    private static boolean checkCode(String orderStr) {
        boolean result = false;
        int value = 0;
        for (int i = 0; i < orderStr.length() - 4; i = i + 2) {
            String ss = orderStr.substring(i, i + 2);
            value += Integer.parseInt(ss, 16);
        }
        String str2 = orderStr.substring(orderStr.length() - 2, orderStr.length());
        String str1 = orderStr.substring(orderStr.length() - 4, orderStr.length() - 2);
        int i = (Integer.parseInt(str2, 16) << 8) + (Integer.parseInt(str1, 16) & 255);
        result = i == value;
        return result;
    }

    public String getOrderStr2() {
        return orderStr;
    }

    public OrderResult getResult() {
        return result;
    }

    public boolean isSuccess() {
        return OrderResult.SUCCESS.equals(getResult());
    }

    @Override
    public String toString() {
        return "RxOrder [getOrderStr()=" + getOrderStr2() + "]";
    }
}
