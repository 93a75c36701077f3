// Stands in for the AOEOM body-fat scale (service fff0, write fff1, notify fff4). Subscribed, it
// says it is ready (FD31000000000031); the app's user data (FE 03, sex, 00, height, age, 01, xor)
// brings the 16-byte result CF 01 00 00 with the values in BCD digits: weight (0.1 kg, 2 bytes),
// fat (0.001, 2), bone (0.1 kg, 1), muscle (0.001, 2), visceral fat (1), water (0.001, 2) and
// kcal (2). The app acknowledges with FD35000000000035.
// Reading: kg, fat, bone kg, muscle, visceral fat, water, kcal (the shares as fractions of 1).
package com.jaldevo.health.elder.device;

public class AoeomScale extends Meter {

    public AoeomScale(String mac) {
        super(mac, "fff0", "fff4", "fff1");
    }

    @Override
    protected void subscribed() {
        send(bytes(0xFD, 0x31, 0, 0, 0, 0, 0, 0x31));
    }

    @Override
    protected void command(byte[] command) {
        double[] r = reading();
        if (command.length < 2 || (command[0] & 0xFF) != 0xFE || command[1] != 0x03 || r == null) return;
        String digits = "CF010000" + bcd(r[0] * 10, 4) + bcd(r[1] * 1000, 4) + bcd(r[2] * 10, 2) + bcd(r[3] * 1000, 4)
                + bcd(r[4], 2) + bcd(r[5] * 1000, 4) + bcd(r[6], 4);
        byte[] packet = new byte[16];
        for (int i = 0; i < 16; i++) packet[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        send(packet);
        given();
    }

    private static String bcd(double value, int digits) {
        return String.format("%0" + digits + "d", Math.round(value));
    }
}
