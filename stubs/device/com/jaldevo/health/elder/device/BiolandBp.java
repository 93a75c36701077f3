// Stands in for the BIOLAND upper-arm blood pressure meter (service 1000, write 1001, notify 1002).
// Frames are 55, length, type, data, byte sum. Subscribed, it sends its handshake (type 00); the
// app's 05 command (5A 0B 05 + its clock) starts a measurement: start (01), half a minute of cuff,
// then the result (03: the clock, systolic LE, diastolic, pulse) and the end (04). The app's 06
// command shuts it down, even mid-measurement. Reading: systolic, diastolic, pulse.
package com.jaldevo.health.elder.device;

import java.util.Arrays;

public class BiolandBp extends Meter {
    private static final long MEASURING = 30000;
    private boolean started;

    public BiolandBp(String mac) {
        super(mac, "1000", "1002", "1001");
    }

    @Override
    protected void linked() {
        started = false;
    }

    @Override
    protected void subscribed() {
        send(frame(0x00, new byte[12]));
    }

    @Override
    protected void command(byte[] command) {
        if (command.length < 8 || command[0] != 0x5A) return;
        if (command[2] == 0x06) {
            powerOff();
        } else if (command[2] == 0x05 && !started && reading() != null) {
            started = true;
            byte[] clock = Arrays.copyOfRange(command, 3, 8);
            send(frame(0x01, new byte[2]));
            later(MEASURING, () -> {
                double[] r = reading();
                int sbp = (int) r[0];
                send(frame(0x03, clock[0], clock[1], clock[2], clock[3], clock[4], sbp, sbp >> 8, (int) r[1], (int) r[2], 0, 0));
                given();
                later(TURN, () -> send(frame(0x04, new byte[2])));
            });
        }
    }

    private static byte[] frame(int type, byte[] data) {
        byte[] out = new byte[data.length + 4];
        out[0] = 0x55;
        out[1] = (byte) out.length;
        out[2] = (byte) type;
        System.arraycopy(data, 0, out, 3, data.length);
        for (int i = 0; i < out.length - 1; i++) out[out.length - 1] += out[i];
        return out;
    }

    private static byte[] frame(int type, int... data) {
        return frame(type, bytes(data));
    }
}
