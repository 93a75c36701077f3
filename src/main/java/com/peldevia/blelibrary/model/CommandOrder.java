package com.peldevia.blelibrary.model;

import com.peldevia.blelibrary.util.BleDataUtils;

/**
 * A command written as hex text; subclasses add its payload.
 */
public class CommandOrder extends TxOrder {

    public CommandOrder(TYPE type) {
        super(type);
    }

    public String toHexString() {
        return BleDataUtils.bytesToHex(toBytes());
    }
}
