/*
 * Device clock time with second resolution.
 */
package com.peldevia.blelibrary.model;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class RtcTime {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public RtcTime(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * The month is stored from 1 to 12 but Calendar counts from 0, so one is subtracted. The
     * output has minute precision, so seconds are set but never shown. Calendar is lenient by
     * default, so out-of-range fields roll over: minute 60 becomes the next hour.
     */
    public String toDateString() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(this.year, this.month - 1, this.day, this.hour, this.minute, this.second);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(calendar.getTime());
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    /**
     * Two times are equal only when all six fields match. An object that is null or of another
     * type is never equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        if (o instanceof RtcTime && o != null) {
            RtcTime rtcTime = (RtcTime) o;
            if (this.getYear() == rtcTime.getYear()) {
                if (this.getMonth() == rtcTime.getMonth()) {
                    if (this.getDay() == rtcTime.getDay()) {
                        if (this.getHour() == rtcTime.getHour()) {
                            if (this.getMinute() == rtcTime.getMinute()) {
                                if (this.getSecond() == rtcTime.getSecond()) {
                                    flag = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return "RtcTime [year=" + year + ", month=" + month + ", day=" + day + ", hour=" + hour + ", minute=" + minute + ", second=" + second + "]";
    }
}
