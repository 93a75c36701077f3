/*
 * Builds and parses byte frames for a device link and converts raw readings to display values.
 * buildSendData prefixes hex field strings with FE and appends an XOR checksum, which xorChecksum
 * computes by folding byte pairs through xorHexPair. buildResponseCommand fills a static buffer
 * with a command, the current time and an additive checksum. hexToBytes, bytesToHexString and
 * readShort move between hex text, byte arrays and little-endian shorts, and the parse methods
 * scale the digits that HexUtils.extractDigits returns.
 */
package com.jaldevo.health.elder.utils;

import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class ProtocolUtils {
    private static final String TAG = ProtocolUtils.class.getSimpleName();

    /**
     * 拼接发送数据：包头“FE” + 各字段 + 异或校验和
     *
     * @param sportModelHexString 运动模式
     * @param sexHexString        性别
     * @param ageHexString        年龄
     * @param mPHexString         MP值
     * @param QFHexString         QF值
     * @param phoneHexString      手机号
     */
    public static String buildSendData(String sportModelHexString, String sexHexString, String ageHexString,
                                       String mPHexString, String QFHexString, String phoneHexString) {
        // The checksum covers only the concatenated fields, not the FE header, and is appended in
        // the lowercase, unpadded form that xorChecksum returns.
        StringBuilder mDataBuilder = new StringBuilder();
        mDataBuilder.append("FE");//0-1 包头  固定值：“FE”
        StringBuilder mBuilder = new StringBuilder();
        mBuilder.append(sportModelHexString);
        mBuilder.append(sexHexString);

        mBuilder.append(ageHexString);
        mBuilder.append(mPHexString);
        mBuilder.append(QFHexString);
        mBuilder.append(phoneHexString);
        Logger.log(TAG, "getSendHexStringData: " + sportModelHexString + sexHexString + ageHexString + mPHexString + QFHexString + phoneHexString);
        String xorCheckHexString = xorChecksum(mBuilder.toString());
        mDataBuilder.append(mBuilder);
        Logger.log(TAG, "异或校验和:" + xorCheckHexString);
        mDataBuilder.append(xorCheckHexString);
        Logger.log(TAG, "dataString:" + mDataBuilder.toString() + "============" + xorCheckHexString);
        return mDataBuilder.toString();
    }

    /**
     * Shared by every call of buildResponseCommand: each call replaces it, and the array returned
     * is this same reference.
     */
    private static byte[] commandBuffer = {};

    /**
     * 拼接05应答包命令：命令标识字、字节数、命令内容、当前年月日时分，
     * 下标8为累加校验和，下标9为0。
     *
     * @param protocolCommand 命令标识字
     * @param byteCount       协议字节数
     * @param commandContent  命令内容
     */
    public static byte[] buildResponseCommand(byte protocolCommand, byte byteCount, byte commandContent) {
        String year = DateUtils.formatNow("yy");
        String month = DateUtils.formatNow("MM");
        String day = DateUtils.formatNow("dd");
        String hour = DateUtils.formatNow("HH");
        String minute = DateUtils.formatNow("mm");

        int yearInt = Integer.valueOf(year);
        int monthInt = Integer.valueOf(month);
        int dayInt = Integer.valueOf(day);
        int hourInt = Integer.valueOf(hour);
        int minuteInt = Integer.valueOf(minute);
        // byteCount sets the array length and indexes up to 9 are written, so it must be at least
        // 10; positions past 9 stay zero.
        commandBuffer = new byte[byteCount];
        commandBuffer[0] = protocolCommand;
        commandBuffer[1] = byteCount;
        commandBuffer[2] = commandContent;
        commandBuffer[3] = (byte) yearInt;
        commandBuffer[4] = (byte) monthInt;
        commandBuffer[5] = (byte) dayInt;
        commandBuffer[6] = (byte) hourInt;
        commandBuffer[7] = (byte) minuteInt;
        // Indexes 8 and 9 are still zero during the sum, so it covers bytes 0 to 7 and wraps as a
        // byte, a total of 300 being stored as 44.
        byte checkData = 0;
        for (byte aCommandBuffer : commandBuffer) {
            checkData += aCommandBuffer;
        }
        commandBuffer[8] = checkData;
        commandBuffer[9] = 0;
        StringBuilder stringBuffer = bytesToHexString(commandBuffer);
        Logger.log(TAG, "形成命令: 05应答包命令内容" + checkData + "--------" + stringBuffer);

        return commandBuffer;
    }

    /**
     * 把字节数组中offset处的2个字节（低位在前）读取为short
     *
     * @param doubleArraySit
     * @param offset
     */
    public static short readShort(byte[] doubleArraySit, int offset) {
        // Low byte first: {0x34, 0x12} gives 0x1234 = 4660. Only the low byte is masked, since &
        // binds before |, so {0xFF, 0x00} gives 255, while the high byte keeps its sign and 0x80
        // there makes the result negative.
        short a = doubleArraySit[offset];
        short b = doubleArraySit[offset + 1];
        Logger.log(TAG, "508==" + b + "==" + (b << 8) + "==" + a);
        // 低位在前，高位在后
        return (short) ((b << 8) | a & 0xFF);
    }
    /**
     * 把字符串里面的血糖值（以mg/dl为单位）转换为（以mmol/L为单位）保留1位小数,整数值也显示1位小数
     *
     * @param s
     */
    public static String formatMmolValue(String s) {
        double a = Double.parseDouble(s);//必须是double算，int不行
        // Dividing by 18 turns mg/dl into mmol/L: "100" gives 5.555… and is formatted as "5.6",
        // "90" as "5.0"; separator and grouping follow the default locale.
        double b = a/18;
        NumberFormat nf = NumberFormat.getInstance();
//        实例化一个数字格式化对象nf
        nf.setRoundingMode(RoundingMode.HALF_UP);
//        HALF_UP就是四舍五入
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(1);
//        最小和最大都设置1位，实际等于保留1位小数
        return nf.format(b);
    }

    //异或就是异或累加，结果一样的为0，不一样的为1。
    private static String xorChecksum(String content) {
        // Only the first 12 hex characters, six byte pairs, take part; a shorter string stops the
        // substring calls at the first incomplete pair and leaves the remaining entries null.
        String[] subStr = new String[6];
        try {
            subStr[0] = content.substring(0, 2);
            subStr[1] = content.substring(2, 4);
            subStr[2] = content.substring(4, 6);
            subStr[3] = content.substring(6, 8);
            subStr[4] = content.substring(8, 10);
            subStr[5] = content.substring(10, 12);
        } catch (Exception e) {
        }
        String oneXorTow = "";//上一次异或结果
        // Step 0 XORs pairs 0 and 1, step 1 does nothing, and later steps fold in pairs 2 to 5:
        // "010203040506" gives 03, 00, 04, 01, then 07, returned as "7".
        for (int i = 0; i < subStr.length; i++) {
            if (i == 0) {
                oneXorTow = xorHexPair(subStr[i], subStr[i + 1]);
            }
            if (i > 1) {
                oneXorTow = xorHexPair(oneXorTow, subStr[i]);
            }
        }
        return oneXorTow;
    }

    private static String xorHexPair(String s1, String s2) {

        int i = Integer.valueOf(s1, 16);
        int j = Integer.valueOf(s2, 16);
        // The XOR is done on text: both values become binary strings left-padded to 8 digits and
        // compared digit by digit, so "0F" and "F0" give 11111111, returned by Integer.toHexString
        // as "ff", lowercase and without leading zeros.
        StringBuilder xorResultS = new StringBuilder(Integer.toBinaryString(i));
        StringBuilder xorResultE = new StringBuilder(Integer.toBinaryString(j));
        StringBuilder xorResult = new StringBuilder();
        if (xorResultS.length() != 8) {
            for (int x = xorResultS.length(); x < 8; x++) {
                xorResultS.insert(0, "0");
            }
        }
        if (xorResultE.length() != 8) {
            for (int x = xorResultE.length(); x < 8; x++) {
                xorResultE.insert(0, "0");
            }
        }
        for (int x = 0; x < xorResultS.length(); x++) {
            char a = xorResultS.charAt(x);
            char b = xorResultE.charAt(x);
            if (b == a) {
                xorResult.append("0");
            } else {
                xorResult.append("1");
            }
        }
        Logger.logObject(TAG, (Object) xorResult.toString());
        int k = Integer.parseInt(xorResult.toString(), 2);
        return Integer.toHexString(k);
    }

    /**
     * ################################---hexToBytes---################################
     * <p/>
     * 十六进制转换为字节数组
     * hex 十六进制字符串
     *
     * @return byte[]字节数组
     */
    public static byte[] hexToBytes(String hex) {
        // Each pair of characters becomes one byte, so "1A05" gives {0x1A, 0x05}; with odd length
        // the last character is dropped.
        byte[] bts = new byte[hex.length() / 2];
        byte[] hexToBytes = hex.getBytes();
        for (int i = 0; i < hexToBytes.length / 2; i++) {
            bts[i] = xorNibblePair(hexToBytes[2 * i], hexToBytes[2 * i + 1]);
        }
        return bts;
    }

    /**
     * ################################---xorNibblePair---################################
     * 异或两个半字节，拼凑成一个字节
     */
    private static byte xorNibblePair(byte a1, byte a2) {

        // Each ASCII digit is parsed alone as one hex nibble; shifting the first left by 4 leaves
        // no bits shared with the second, so the XOR acts as an OR and '1' with 'A' gives 0x1A.
        byte x1 = Byte.decode("0x" + new String(new byte[]{a1})).byteValue();
        byte x2 = Byte.decode("0x" + new String(new byte[]{a2})).byteValue();

        x1 = (byte) (x1 << 4);
        x1 = (byte) (x1 ^ x2);

        return x1;
    }


    /**
     * 将字节数组转换成十六进制字符串方法，数组为null或为空时返回null
     */

    public static StringBuilder bytesToHexString(byte[] src) {
        StringBuilder stringBuilder;
        if (src != null && src.length > 0) {
            // Each byte becomes two uppercase digits and a space, so {0x05, -1} reads "05 FF "
            // with a trailing space.
            stringBuilder = new StringBuilder(src.length);
            for (byte aSrc : src) {
                stringBuilder.append(String.format("%02X ", aSrc));
            }
        } else {
            return null;
        }
        return stringBuilder;

    }

    /**
     * 提取字符串中的数字，转换成整数*0.1，为空时返回0
     *
     * @param str
     */
    public static Double parseTenths(String str) {
        Double result = 0.0;
        String convertStr = HexUtils.extractDigits(str);
        if (!StringUtils.isNotEmpty((CharSequence) convertStr)) {
            return result;
        }
        // Integer.valueOf throws NumberFormatException once the digits exceed int range; "365"
        // gives about 36.5, since the double product need not be exact.
        int convert = Integer.valueOf(convertStr);
        result = convert * 0.1;
        return result;
    }

    /**
     * 提取字符串中的数字，转换成整数*0.001，为空时返回0
     *
     * @param str
     */
    public static Double parseMilliUnit(String str) {
        Double result = 0.0;
        String convertStr = HexUtils.extractDigits(str);
        if (!StringUtils.isNotEmpty((CharSequence) convertStr)) {
            return result;
        }
        int convert = Integer.valueOf(convertStr);
        // Same path as parseTenths with a factor of 0.001: "1500" gives about 1.5.
        result = convert * 0.001;
        return result;
    }

    /**
     * 提取字符串中的数字，转换成整数*0.1后除以driverType，为空或driverType为0时返回0
     *
     * @param str
     * @param driverType
     */
    public static Double parseTenthsScaled(String str, double driverType) {
        Double result = 0.0;
        String convertStr = HexUtils.extractDigits(str);
        if (!StringUtils.isNotEmpty((CharSequence) convertStr)) {
            return result;
        }
        // A zero driverType returns 0.0 instead of dividing; "120" with driverType 2 gives about
        // 6.0.
        if (driverType != 0.0) {
            int convert = Integer.valueOf(convertStr);
            result = (convert * 0.1) / driverType;
        }
        return result;
    }

    /**
     * 提取字符串中的数字，转换成整数*0.001，为空时返回0
     *
     * @param str
     */
    public static Double parseMilliValue(String str) {
        Double result = 0.0;
        String convertStr = HexUtils.extractDigits(str);
        if (!StringUtils.isNotEmpty((CharSequence) convertStr)) {//null或者空字符串
            return result;
        }
        int convert = Integer.valueOf(convertStr);
        result = convert * 0.001;
        return result;
    }

    /**
     * 去除非数字字符
     *
     * @param str
     */
    public static String extractNumeric(String str) {
        return HexUtils.extractDigits(str);
    }

    /**
     * Returns 0 when isNotEmpty rejects the extracted string; digits beyond int range make
     * Integer.valueOf throw instead of clamping.
     */
    public static int parseInteger(String str) {
        int result = 0;
        String convertStr = HexUtils.extractDigits(str);
        if (!StringUtils.isNotEmpty((CharSequence) convertStr)) {
            return result;
        }
        result = Integer.valueOf(convertStr);
        return result;
    }

    /**
     * 提取字符串中的数字，转换成整数*0.001，为空时返回0
     *
     * @param str
     */
    public static Double parseMilliReading(String str) {
        Double result = 0.0;
        String convertStr = HexUtils.extractDigits(str);
        if (!StringUtils.isNotEmpty((CharSequence) convertStr)) {
            return result;
        }
        int convert = Integer.valueOf(convertStr);
        // Same steps as parseMilliUnit and parseMilliValue: the extracted digits times 0.001.
        result = convert * 0.001;
        return result;
    }

}
