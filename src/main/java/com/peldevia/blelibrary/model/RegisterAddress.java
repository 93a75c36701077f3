/*
 * Tracks a register address that steps by a fixed interval within a start and end range.
 */
package com.peldevia.blelibrary.model;

public class RegisterAddress {
    private final int interval;
    private int address = 0;
    private int startAddress = 0;
    private int endAddress = 0;

    public RegisterAddress(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    public int accumulate(int inc) {
        // Advances by interval times inc and returns the new address; with interval 16 and base
        // 0x100, accumulate(2) gives 0x120.
        address += getInterval() * inc;
        return address;
    }

    /**
     * Resets the current address to base as well as storing the bounds, so any steps taken earlier
     * are lost.
     */
    public void setRange(int base, int startAddress, int endAddress) {
        this.address = base;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
    }

    public int getAddress() {
        return address;
    }

    public int getEndAddress() {
        return endAddress;
    }

    public int getStartAddress() {
        return startAddress;
    }

    @Override
    public String toString() {
        return "RegisterAddress [interval=" + interval + ", address=" + address + ", endAddress=" + endAddress + "]";
    }
}
