/*
 * Command order carrying the local time at construction, one byte per field from year to second.
 */
package com.peldevia.blelibrary.model;

import java.util.Calendar;

public class SetTimeOrder extends CommandOrder {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public SetTimeOrder(TYPE type) {
        super(type);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        // Year 2000+n is sent as n, and the month is made 1-based because Calendar counts from 0.
        addData((byte) ((year - 2000) & 0xFF), (byte) (month & 0xFF), (byte) (day & 0xFF), (byte) (hour & 0xFF), (byte) (minute & 0xFF), (byte) (second & 0xFF));
    }
}
