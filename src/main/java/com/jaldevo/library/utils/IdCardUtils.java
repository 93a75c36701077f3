/*
 * Validates an 18-character ID number in three stages, and each stage can reject early. First the
 * regex checks the format, then strict parsing checks the yyyyMMdd birth date at indexes 6 to 13,
 * and last a weighted checksum of the first 17 digits is compared with the final character.
 * isValid is an alias.
 */
package com.jaldevo.library.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 18位居民身份证号校验：17位数字加校验位（数字或X），出生日期有效，校验位符合GB 11643
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as month 13 or day 30 of February instead of
        // rolling them into the next month.
        format.setLenient(false);
        // The ParsePosition overload returns null on failure instead of throwing, which is why the
        // result is null-checked.
        if (format.parse(idCard.substring(6, 14), new ParsePosition(0)) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder, from 0 to 10, indexes CHECK_CODES: remainder 2 must match 'X'.
        // toUpperCase lets a lowercase x pass as well.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    public static boolean isValid(String idCard) {
        return isValidIdCard(idCard);
    }
}
