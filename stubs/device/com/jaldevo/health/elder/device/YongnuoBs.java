// Stands in for the YONGNUO blood glucose meter (glucose service 1808, measurement 2a18 notify,
// record access 2a52). Subscribed, it sends its stored reading: a 15-byte record (flags,
// sequence, base time, offset) whose byte 13 is the sample (capillary blood, finger) and byte 14
// the glucose in tenths of mmol/L, unsigned. Reading: glucose (mmol/L).
package com.jaldevo.health.elder.device;

import java.util.Calendar;

public class YongnuoBs extends Meter {
    private int sequence;

    public YongnuoBs(String mac) {
        super(mac, "1808", "2a18", "2a52");
    }

    @Override
    protected void subscribed() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        sequence++;
        send(bytes(0x03, sequence, sequence >> 8, year, year >> 8, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), 0, 0, 0, 0x11,
                (int) Math.round(reading()[0] * 10)));
        given();
    }
}
