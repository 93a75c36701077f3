/*
 * Date strings go in and come out through parseDate, which tries each pattern in turn and turns a
 * bare time into today at that time; the many formatting and millisecond helpers are aliases
 * funnelled into formatDate(String, String) or toMillis. Calendar-based helpers parse the string,
 * shift it in a default-zone Calendar and format the result back as "yyyy-MM-dd" or "yyyy-MM".
 */
package com.jaldevo.library.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。日期以字符串传递，能读的格式见PATTERNS，日期部分不要求补零（如 "2019-1-5"）。
 */
public class DateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy-MM", "HH:mm:ss", "HH:mm"};

    /**
     * 按PATTERNS读整个字符串，只有时间时为今天的该时刻，都读不了时返回null
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        String text = date.trim();
        for (String pattern : PATTERNS) {
            // A new formatter per attempt, so no SimpleDateFormat instance is shared between
            // threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date result = format.parse(text, position);
            // Requiring the position at the end rejects trailing text, e.g. "10:30abc" fails every
            // pattern.
            if (result != null && position.getIndex() == text.length()) {
                // A time-only match is retried with today's date prefixed, e.g. "08:30" becomes
                // today at 08:30 via "yyyy-MM-dd HH:mm"; the retry starts with a year, so it does
                // not recurse again.
                return pattern.startsWith("HH") ? parseDate(formatNow("yyyy-MM-dd ") + text) : result;
            }
        }
        return null;
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 换成pattern格式；读不了的字符串原样返回，null返回""
     */
    public static String formatDate(String date, String pattern) {
        Date parsed = parseDate(date);
        if (parsed == null) {
            // An unreadable string is returned unchanged so the display still shows the raw text.
            return date == null ? "" : date;
        }
        return formatDate(parsed, pattern);
    }

    public static String formatDate(String date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String format(String date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatTime(String date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatTime(String date) {
        return formatDate(date, "HH:mm");
    }

    public static String formatDateTime(String date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatString(String date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String reformatDate(String date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatNow(String pattern) {
        return formatDate(new Date(), pattern);
    }

    public static String formatCurrentTime(String pattern) {
        return formatNow(pattern);
    }

    public static String currentTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime() {
        return currentTime();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentDate() {
        return formatNow("yyyy-MM-dd");
    }

    public static String getToday() {
        return getCurrentDate();
    }

    public static long toMillis(String date) {
        // Callers must pass a string parseDate can read, since its result is used directly.
        return parseDate(date).getTime();
    }

    public static long getTimeInMillis(String date) {
        return toMillis(date);
    }

    public static long parseMillis(String date) {
        return toMillis(date);
    }

    public static long parseReportDate(String date) {
        return toMillis(date);
    }

    /**
     * first不早于second时为true，同一天也为true
     */
    public static boolean isNotBefore(String first, String second) {
        return toMillis(first) >= toMillis(second);
    }

    public static boolean compareDate(String first, String second) {
        return isNotBefore(first, second);
    }

    /**
     * 两个时间是否在同一分钟
     */
    public static boolean isSameTime(String first, String second) {
        // Integer division by 60000 floors to whole minutes since the epoch, so 10:30:05 and
        // 10:30:59 match but 10:30:59 and 10:31:00 do not.
        return toMillis(first) / 60000 == toMillis(second) / 60000;
    }

    private static Calendar calendar(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(date));
        return calendar;
    }

    /**
     * 加减天数，返回 yyyy-MM-dd
     */
    public static String addDays(String date, int days) {
        Calendar calendar = calendar(date);
        // add carries over month and year ends, e.g. the 31st plus one day is the 1st of the next
        // month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * date所在周（周一开始）的第index天，0为周一，6为周日，返回 yyyy-MM-dd
     */
    public static String getWeekDate(String date, int index) {
        Calendar calendar = calendar(date);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so this maps Monday to 0 and Sunday to 6;
        // a Wednesday (4) gives 2, and index 0 then steps back two days.
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, index - fromMonday);
        return formatDate(calendar.getTime(), "yyyy-MM-dd");
    }

    public static String getDayOfWeek(String date, int index) {
        return getWeekDate(date, index);
    }

    public static int getYear(String date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /**
     * date所在月，返回 yyyy-MM
     */
    public static String getMonth(String date) {
        return formatDate(date, "yyyy-MM");
    }

    public static String getMonthStart(String date) {
        return formatDate(date, "yyyy-MM") + "-01";
    }

    public static int getDaysInMonth(String date) {
        return calendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getPreviousMonth(String date) {
        return addMonths(date, -1);
    }

    public static String getNextMonth(String date) {
        return addMonths(date, 1);
    }

    private static String addMonths(String date, int months) {
        Calendar calendar = calendar(date);
        // Only year and month are returned, and starting from day 1 keeps the month step
        // unaffected by the day, e.g. the 31st of a month minus one gives the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return formatDate(calendar.getTime(), "yyyy-MM");
    }

    /**
     * 周岁：今年的生日还没到时减一
     */
    public static int getAge(String birthday) {
        Calendar birth = calendar(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        // A birthday month not yet reached, or reached but its day not yet, takes one off, e.g.
        // born on the 15th when today is the 10th of that month.
        if (month < 0 || month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
