/*
 * Static helpers that turn bytes or ints into upper-case hex text and strip every non-digit
 * character from a string.
 */
package com.jaldevo.health.elder.utils;

/**
 * 十六进制工具
 */
public class HexUtils {

    /**
     * 字节数组转为大写十六进制字符串，不带分隔，如 {0x06, 0x5A} 为 "065A"
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte yields exactly two characters, so the builder is sized once, e.g. 3 bytes
        // reserve 6.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * 整数转为两位以上的大写十六进制，如 5 为 "05"，170 为 "AA"
     */
    public static String intToHex(int value) {
        // Two digits is only a minimum; a negative int prints its full 32-bit form, e.g. -1 gives
        // "FFFFFFFF".
        return String.format("%02X", value);
    }

    /**
     * 去除非数字字符，如 "0A25" 为 "025"
     */
    public static String extractDigits(String str) {
        return str.replaceAll("[^0-9]", "");
    }
}
