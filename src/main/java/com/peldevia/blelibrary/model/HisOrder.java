/*
 * Received history frame copied from a parsed RxOrder, keeping its raw string, type, result and
 * data bytes; sequence and count stay 0 until set.
 */
package com.peldevia.blelibrary.model;

public class HisOrder extends RxOrder {
    private int sequence;
    private int count;

    public HisOrder(RxOrder rxOrder) {
        super(rxOrder.getOrderStr2(), rxOrder.getType(), rxOrder.getResult());
        this.addData(rxOrder.getData());
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
