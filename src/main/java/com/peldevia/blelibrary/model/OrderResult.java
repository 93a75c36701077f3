/*
 * Maps a 16-bit result field to SUCCESS or FAILED; only the success code counts as success.
 */
package com.peldevia.blelibrary.model;

/**
 * Description: 请求返回结果
 */
public enum OrderResult {

    /**
     * 返回执行成功
     */
    SUCCESS(0xE3A8),
    /**
     * 返回执行失败
     */
    FAILED(0x9786);
    private final int value;

    OrderResult(int value) {
        this.value = value;
    }

    public static OrderResult valueOf(byte high, byte low) {
        // The high byte is shifted into bits 8 to 15, so bytes 0xE3 and 0xA8 give 0xE3A8, which is
        // SUCCESS; any other pair is FAILED.
        int type = ((high << 8) & 0xFF00) + (low & 0xFF);
        if (type == OrderResult.SUCCESS.getValue()) {
            return SUCCESS;
        } else {
            return FAILED;
        }

    }

    /**
     * Parses the text as hex. Text that is not hex is caught and returns FAILED.
     */
    public static OrderResult valueOfStr(String result) {
        try {
            if (Integer.valueOf(result, 16) == OrderResult.SUCCESS.getValue()) {
                return SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FAILED;


    }

    public int getValue() {
        return value;
    }
}
