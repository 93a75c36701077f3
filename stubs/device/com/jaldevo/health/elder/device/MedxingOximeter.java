// Stands in for the MEDXING fingertip oximeter (service FFB0, FFB2 notify and write). The app's
// start command FF FA 04 A5 01 A0 starts it: it sends a 13-byte reading (FF FE 0D 53, byte 7 pulse,
// 8 SpO2, 9 and 10 the temperature's whole degrees and tenths) and a second later the end packet
// (byte 7 = 7F). Reading: SpO2, pulse, temperature (°C).
package com.jaldevo.health.elder.device;

import java.util.Arrays;

public class MedxingOximeter extends Meter {
    private static final byte[] START = bytes(0xFF, 0xFA, 0x04, 0xA5, 0x01, 0xA0);

    public MedxingOximeter(String mac) {
        super(mac, "FFB0", "FFB2", "FFB2");
    }

    @Override
    protected void command(byte[] command) {
        double[] r = reading();
        if (!Arrays.equals(command, START) || r == null) return;
        int tenths = (int) Math.round(r[2] * 10);
        send(packet((int) r[1], (int) r[0], tenths / 10, tenths % 10));
        given();
        later(1000, () -> send(packet(0x7F, 0, 0, 0)));
    }

    private static byte[] packet(int pulse, int spo2, int degrees, int tenths) {
        return bytes(0xFF, 0xFE, 0x0D, 0x53, 0, 0, 0, pulse, spo2, degrees, tenths, 0, 0);
    }
}
