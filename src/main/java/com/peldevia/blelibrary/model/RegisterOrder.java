/*
 * Received frame that holds an interval and an address read from its data.
 */
package com.peldevia.blelibrary.model;

import com.peldevia.blelibrary.exception.InvalidLengthException;

public class RegisterOrder extends RxOrder {
    private int interval = -1;
    private int address = 1;

    private RegisterOrder(RxOrder rxOrder) {
        super(rxOrder.getOrderStr2(), rxOrder.getType(), rxOrder.getResult());
        this.addData(rxOrder.getData());
    }

    /**
     * Fails with InvalidLengthException when the frame is shorter than 8. Otherwise it reads the
     * interval at offset 4 and the address at offset 6. Until parse sets it, interval stays -1.
     */
    public static RegisterOrder parse(RxOrder rxOrder) throws InvalidLengthException {
        int length = rxOrder.length();
        RegisterOrder order = new RegisterOrder(rxOrder);
        if (length < 8) {
            throw new InvalidLengthException(rxOrder.getOrderStr2());
        }
        order.setInterval((int) order.readValue(4));
        order.setAddress((int) order.readValue(6));
        return order;
    }

    private void setInterval(int interval) {
        this.interval = interval;
    }

    private void setAddress(int address) {
        this.address = address;
    }

    public int getInterval() {
        return interval;
    }
}
