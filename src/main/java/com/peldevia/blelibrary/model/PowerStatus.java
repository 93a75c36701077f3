/*
 * Battery states and the numeric codes they map to; getValue returns the code.
 */
package com.peldevia.blelibrary.model;

public enum PowerStatus {
    /**
     * normal
     */
    NORMAL(0x01),
    /**
     * charging
     */
    CHARGING(0x03),

    /**
     * fully
     */
    FULLY(0x07);

    public int getValue() {
        return value;
    }

    private int value;

    PowerStatus(int value) {
        this.value = value;
    }
}
