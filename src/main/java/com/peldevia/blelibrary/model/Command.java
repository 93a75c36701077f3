package com.peldevia.blelibrary.model;

/**
 * Reads the history records at a device address, given as 4 bytes low byte first.
 */
public class Command extends CommandOrder {

    public Command(int address) {
        super(TYPE.HIS);
        addData((byte) address, (byte) (address >> 8), (byte) (address >> 16), (byte) (address >> 24));
    }
}
