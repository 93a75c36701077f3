/*
 * Command order whose byte 0 is 0x01 for a given type, or 0x1F for Alpha.
 */
package com.peldevia.blelibrary.model;

public class AlphaOrder extends CommandOrder{

    public AlphaOrder(TYPE type) {
        super(type);
        setByte(0, (byte)0x01);
    }
    public AlphaOrder() {
        super(TYPE.Alpha);
        setByte(0, (byte)0x1F);
    }
}
