/*
 * Kinds of records in a sync stream, each tied to its one-byte code; TypeEE marks the end of a
 * sync.
 */
package com.peldevia.blelibrary.model;

public enum DataType {

    /**
     * 开始时间
     */
    Type01(0x01),

    /**
     * 体动信息
     */
    Type03(0x03),

    /**
     * 基础体征数据 1
     */
    Type4A(0x4A),

    /**
     * 基础体征数据 2
     */
    Type4B(0x4B),

    /**
     * 基础体征数据 3
     */
    Type4C(0x4C),

    /**
     * 基础体征数据 4
     */
    Type4D(0x4D),

    /**
     * 表示本次同步结束
     */
    TypeEE(0xEE);

    private int value;

    DataType(int value) {
        this.value = value;
    }

    /**
     * Combines the two bytes and returns the constant whose code equals the result, or null when
     * no constant matches, so callers must check for null.
     */
    public static DataType valueOf(byte high, byte low) {
        int integer = (high & 0xFF00) + low & 0xFF;
        for (DataType type : DataType.values()) {
            if (type.getValue() == integer) {
                return type;
            }
        }
        return null;
    }

    /**
     * Same lookup as the byte overload but takes ints; it also returns null when nothing matches.
     */
    public static DataType valueOf(int high, int low) {
        int integer = (high & 0xFF00) + low & 0xFF;
        for (DataType type : DataType.values()) {
            if (type.getValue() == integer) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
