// Stand-in for AndroidPicker's DatePicker: year, month and day wheels within a date range. Months
// and days read as two digits ("08"); each wheel only offers dates inside the range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DatePicker extends WheelPicker {

    private int[] rangeStart = {1900, 1, 1};
    private int[] rangeEnd = {2100, 12, 31};
    private int year;
    private int month;
    private int day;
    private boolean resetWhileWheel = true;
    private OnWheelListener onWheelListener;
    private OnYearMonthDayPickListener onDatePickListener;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        rangeStart = new int[]{startYear, startMonth, startDay};
        setSelectedItem(year, month, day);
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        rangeEnd = new int[]{endYear, endMonth, endDay};
        setSelectedItem(year, month, day);
    }

    /** Selects the date, moved into the range when it lies outside. */
    public void setSelectedItem(int year, int month, int day) {
        this.year = clamp(year, rangeStart[0], rangeEnd[0]);
        this.month = clamp(month, firstMonth(), lastMonth());
        this.day = clamp(day, firstDay(), lastDay());
    }

    /** True turns month and day back to the first ones when the year (or month) wheel turns. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return twoDigits(month);
    }

    public String getSelectedDay() {
        return twoDigits(day);
    }

    private int firstMonth() {
        return year == rangeStart[0] ? rangeStart[1] : 1;
    }

    private int lastMonth() {
        return year == rangeEnd[0] ? rangeEnd[1] : 12;
    }

    private int firstDay() {
        return year == rangeStart[0] && month == rangeStart[1] ? rangeStart[2] : 1;
    }

    private int lastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == rangeEnd[0] && month == rangeEnd[1] ? Math.min(days, rangeEnd[2]) : days;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private static List<String> numbers(int from, int to, boolean twoDigits) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(twoDigits ? twoDigits(i) : String.valueOf(i));
        }
        return items;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newWheelRow();
        yearWheel = addWheel(row, "年");
        monthWheel = addWheel(row, "月");
        dayWheel = addWheel(row, "日");
        setWheelItems(yearWheel, numbers(rangeStart[0], rangeEnd[0], false), year - rangeStart[0]);
        fillMonths();
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            year = rangeStart[0] + newVal;
            month = resetWhileWheel ? firstMonth() : clamp(month, firstMonth(), lastMonth());
            day = resetWhileWheel ? firstDay() : clamp(day, firstDay(), lastDay());
            fillMonths();
            if (onWheelListener != null) {
                onWheelListener.onYearWheeled(newVal, getSelectedYear());
            }
        });
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            month = firstMonth() + newVal;
            day = resetWhileWheel ? firstDay() : clamp(day, firstDay(), lastDay());
            fillDays();
            if (onWheelListener != null) {
                onWheelListener.onMonthWheeled(newVal, getSelectedMonth());
            }
        });
        dayWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            day = firstDay() + newVal;
            if (onWheelListener != null) {
                onWheelListener.onDayWheeled(newVal, getSelectedDay());
            }
        });
        return row;
    }

    private void fillMonths() {
        setWheelItems(monthWheel, numbers(firstMonth(), lastMonth(), true), month - firstMonth());
        fillDays();
    }

    private void fillDays() {
        setWheelItems(dayWheel, numbers(firstDay(), lastDay(), true), day - firstDay());
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
