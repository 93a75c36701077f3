package com.peldevia.blelibrary.model;

import com.peldevia.blelibrary.exception.InvalidTypeException;

import java.util.Arrays;

/**
 * An order's type and its data bytes: the packet without type, result and checksum.
 */
public class Order {
    /**
     * Two-byte type codes, sent first in every packet; a reply carries its order's code.
     */
    public enum TYPE {
        VERSION(0x1F70), Alpha(0x0F60), STOP_REAL(0x0E50), GET_TIME(0x1A10), SET_TIME(0x1B20),
        START_REAL(0x0D40), REAL_DATA(0x0D4A), ADDRESS(0x2A10), HIS(0x2B20);
        private final int value;

        TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Reads the four hex digits of a packet's type field.
         */
        public static TYPE valueOfType(String type) throws InvalidTypeException {
            int value = Integer.parseInt(type, 16);
            for (TYPE t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            throw new InvalidTypeException();
        }
    }

    private final TYPE type;
    private byte[] data = new byte[0];

    public Order(TYPE type) {
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    /**
     * Appends bytes to the data; null (empty hex text) adds nothing.
     */
    public void addData(byte... bytes) {
        if (bytes == null) return;
        int length = data.length;
        data = Arrays.copyOf(data, length + bytes.length);
        System.arraycopy(bytes, 0, data, length, bytes.length);
    }

    /**
     * Sets the byte at index, growing the data with zeros up to it.
     */
    public void setByte(int index, byte value) {
        if (index >= data.length) data = Arrays.copyOf(data, index + 1);
        data[index] = value;
    }

    public byte getByte(int index) {
        return data[index];
    }

    public byte[] getData() {
        return data;
    }

    public int length() {
        return data.length;
    }

    /**
     * 16-bit value at offset, low byte first.
     */
    public int readValue(int offset) {
        return ((getByte(offset + 1) & 0xFF) << 8) + (getByte(offset) & 0xFF);
    }
}
