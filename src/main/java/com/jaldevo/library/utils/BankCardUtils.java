/*
 * Checks a bank card number's length and its Luhn checksum.
 */
package com.jaldevo.library.utils;

/**
 * 银行卡号校验
 */
public class BankCardUtils {

    /**
     * 12到19位数字，且通过Luhn校验
     */
    public static boolean isValidBankCard(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = cardNumber.length() - 1, n = 0; i >= 0; i--, n++) {
            int digit = cardNumber.charAt(i) - '0';
            // Every second digit counted from the right is doubled and reduced by 9 when above 9,
            // e.g. 7 becomes 14 then 5.
            if (n % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
