/*
 * Converts between wall-clock strings and time values using the device's default time zone.
 */
package com.peldevia.blelibrary.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and truncates to whole seconds since the epoch; unparseable
     * text throws ParseException.
     */
    public static long toUnixSeconds(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        date = sdf.parse(time);
        return date.getTime() / 1000;
    }

    public static String getNowTimeString() {

        StringBuffer sb = new StringBuffer();

        Time t = new Time();

        t.setToNow(); // 取得系统时间。

        int year = t.year;

        // Time.month counts from 0, so 1 is added.
        int month = t.month + 1;

        int date = t.monthDay;

        int hour = t.hour; // 0-23

        int minute = t.minute;

        int second = t.second;

        // Each field under 10 gets a leading zero, so a four-digit year yields 14 digits as
        // yyyyMMddHHmmss; for example, month 3 and hour 9 appear as "03" and "09".
        String monthStr = month < 10 ? ("0" + month) : (month + "");

        String dateStr = date < 10 ? ("0" + date) : (date + "");

        String hourStr = hour < 10 ? ("0" + hour) : (hour + "");

        String minuteStr = minute < 10 ? ("0" + minute) : (minute + "");

        String secondStr = second < 10 ? ("0" + second) : (second + "");

        return sb.append(year).append(monthStr).append(dateStr).append(hourStr).append(minuteStr).append(secondStr).toString();

    }
}
