/*
 * Static string helpers: null-tolerant emptiness and equality checks, splitting and joining,
 * fixed-decimal number formatting, masking of names, phone numbers and ID numbers, plus digit and
 * IPv4 checks. Many methods are aliases for one implementation. For example, isEqual and isEquals
 * call equals, and maskMobile and maskIdNumber both use the private mask with different kept
 * lengths.
 */
package com.jaldevo.library.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        // Null counts as empty, so callers need no separate null check.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * 两个字符串是否相等，两个都为null时也相等
     */
    public static boolean equals(String a, String b) {
        // When a is null the result is true only if b is also null; otherwise String.equals treats
        // a null b as unequal.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    public static boolean isEquals(String a, String b) {
        return equals(a, b);
    }

    public static List<String> asList(String[] array) {
        // The list is copied into an ArrayList because Arrays.asList is fixed-size; the result can
        // grow and shrink.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * 用逗号分隔的字符串拆成数组
     */
    public static String[] split(String str) {
        // String.split drops trailing empty strings, so "a,b," gives two elements, while an empty
        // input gives one empty element. A null str throws.
        return str.split(",");
    }

    public static String join(Collection<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // A separator is added only once the builder already holds text, so an empty collection
        // gives "" and null items appear as "null".
        for (Object item : list) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    public static String join(String[] array, String separator) {
        return join(Arrays.asList(array), separator);
    }

    /**
     * 用逗号连接，例如 [1, 2, 3] 得到 "1,2,3"
     */
    public static String join(List<Integer> ids) {
        return join(ids, ",");
    }

    public static String listToString(List<Integer> ids) {
        return join(ids, ",");
    }

    /**
     * 保留digits位小数，四舍五入
     */
    public static String formatDecimal(double value, int digits) {
        // The pattern is built at runtime: digits 2 gives "%.2f", so 3.14159 becomes "3.14".
        // Locale.US keeps the decimal mark a dot on every device.
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    public static String formatDouble(double value, int digits) {
        return formatDecimal(value, digits);
    }

    public static String formatDouble(double value) {
        // One decimal place, so 2.25 becomes a one-decimal string.
        return formatDecimal(value, 1);
    }

    public static String formatNumber(double value) {
        return formatDecimal(value, 1);
    }

    public static String formatNumber(int value) {
        return String.valueOf(value);
    }

    public static String formatPrice(double price) {
        return formatDecimal(price, 2);
    }

    /**
     * 分钟数显示为 "7小时30分"，不足一小时显示为 "30分"
     */
    public static String formatDuration(int minutes) {
        if (minutes < 60) {
            return minutes + "分";
        }
        // Integer division and remainder split the minutes: 450 gives 7 hours 30 minutes, and 120
        // gives 2 hours 0 minutes. Negative input takes the first branch.
        return minutes / 60 + "小时" + minutes % 60 + "分";
    }

    /**
     * 姓名脱敏：保留第一个字，两个字的名字为 "张*"，更长的保留最后一个字，如 "张*丰"
     */
    public static String formatName(String name) {
        if (isEmpty(name) || name.length() < 2) {
            // Null becomes "", and a single character is returned unmasked.
            return name == null ? "" : name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        // Only the first and last characters are kept; the middle collapses to a single asterisk
        // however long it is.
        return name.charAt(0) + "*" + name.charAt(name.length() - 1);
    }

    /**
     * 手机号脱敏：13812345678 显示为 138****5678
     */
    public static String maskMobile(String mobile) {
        return mask(mobile, 3, 4);
    }

    public static String formatMobile(String mobile) {
        return maskMobile(mobile);
    }

    /**
     * 身份证号脱敏：保留前6位和后4位
     */
    public static String maskIdNumber(String idNumber) {
        return mask(idNumber, 6, 4);
    }

    public static String formatIdNumber(String idNumber) {
        return maskIdNumber(idNumber);
    }

    private static String mask(String str, int head, int tail) {
        // A string no longer than head plus tail is returned unmasked, because no middle part
        // would be left to hide.
        if (str == null || str.length() <= head + tail) {
            return str == null ? "" : str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        // One asterisk is written per hidden character: an 11-character mobile keeps 3, shows 4
        // stars and keeps 4, and an 18-character ID keeps 6 and 4 around 8 stars.
        for (int i = head; i < str.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - tail)).toString();
    }

    /**
     * 数字字符是否为奇数，如身份证第17位判断性别
     */
    public static boolean isOdd(char c) {
        // A non-digit character returns false rather than being converted.
        return Character.isDigit(c) && (c - '0') % 2 == 1;
    }

    /**
     * 是否为IPv4地址，如 192.168.1.1
     */
    public static boolean isIp(String ip) {
        // The octet alternatives cover 250–255, 200–249, 100–199 and 0–99, so values over 255 and
        // leading zeros such as 01 fail. matches requires the whole string to fit the pattern.
        return ip != null && ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }
}
