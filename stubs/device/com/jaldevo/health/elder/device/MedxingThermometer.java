// Stands in for the MEDXING infrared thermometer (service FFB0, FFB2 notify and write).
// Subscribed, it sends its reading: FF FE 06 65 00 65, then the temperature in tenths of a degree,
// low byte first. Reading: temperature (°C).
package com.jaldevo.health.elder.device;

public class MedxingThermometer extends Meter {

    public MedxingThermometer(String mac) {
        super(mac, "FFB0", "FFB2", "FFB2");
    }

    @Override
    protected void subscribed() {
        int tenths = (int) Math.round(reading()[0] * 10);
        send(bytes(0xFF, 0xFE, 0x06, 0x65, 0x00, 0x65, tenths, tenths >> 8));
        given();
    }
}
