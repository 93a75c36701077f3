/*
 * Builds and at once shows wheel picker dialogs for dates, whole numbers, stepped decimals and
 * string options, each with a title, wheels that do not wrap around, and the caller's listener.
 * Date bounds and the preselected date come in as dash-separated strings and are split into year,
 * month and day by parseDate before reaching the picker. The whole-number picker adapts the
 * library's numeric callback into a plain string callback, while the decimal and option pickers
 * hand the caller's listener straight through.
 */
package com.jaldevo.health.elder.utils;

import android.app.Activity;

import com.jaldevo.library.utils.StringUtils;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

/**
 * 选择器对话框：日期、数值、选项
 */
public class PickerUtils {

    /**
     * 选中的数值文字，如 "170"
     */
    public interface OnValuePickListener {
        void onValuePicked(String value);
    }

    public static void showDatePicker(Activity activity, String title, DatePicker.OnYearMonthDayPickListener listener) {
        // Null bounds and selection leave all three optional date settings untouched.
        showDatePicker(activity, title, null, null, null, listener);
    }

    /**
     * 日期为 "yyyy-MM-dd"（也可不补零）；范围起止或选中日期为空时不设，选中日期默认为今天
     */
    public static void showDatePicker(Activity activity, String title, String startDate, String endDate,
                                      String selectedDate, DatePicker.OnYearMonthDayPickListener listener) {
        DatePicker picker = new DatePicker(activity);
        picker.setTitleText(title);
        picker.setCycleDisable(true);
        picker.setResetWhileWheel(false);
        // Each optional value is applied only when non-empty, so a caller can bound one end or
        // preselect without bounding.
        if (StringUtils.isNotEmpty(startDate)) {
            int[] start = parseDate(startDate);
            picker.setRangeStart(start[0], start[1], start[2]);
        }
        if (StringUtils.isNotEmpty(endDate)) {
            int[] end = parseDate(endDate);
            picker.setRangeEnd(end[0], end[1], end[2]);
        }
        if (StringUtils.isNotEmpty(selectedDate)) {
            int[] selected = parseDate(selectedDate);
            picker.setSelectedItem(selected[0], selected[1], selected[2]);
        }
        picker.setOnDatePickListener(listener);
        picker.show();
    }

    /**
     * Trims, then splits on "-" and parses the first three parts, e.g. "2000-1-2" gives {2000, 1,
     * 2}; fewer than three parts or a non-numeric part throws.
     */
    private static int[] parseDate(String date) {
        String[] parts = date.trim().split("-");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    /**
     * 整数选择，从min到max，每次加1
     */
    public static void showNumberPicker(Activity activity, String title, String unit, int min, int max,
                                        float selected, OnValuePickListener listener) {
        NumberPicker picker = newNumberPicker(activity, title, unit);
        picker.setRange(min, max, 1);
        picker.setSelectedItem(selected);
        // The picked item is reported as its int value in text form, e.g. 170 becomes "170".
        picker.setOnNumberPickListener((index, item) -> listener.onValuePicked(String.valueOf(item.intValue())));
        picker.show();
    }

    /**
     * 按step选择小数，如体温34到45每次加0.1
     */
    public static void showNumberPicker(Activity activity, String title, String unit, int min, int max, double step,
                                        float selected, NumberPicker.OnNumberPickListener listener) {
        NumberPicker picker = newNumberPicker(activity, title, unit);
        // The casts select the double form of setRange, so fractional steps such as 0.1 are kept.
        picker.setRange((double) min, (double) max, step);
        picker.setSelectedItem(selected);
        picker.setOnNumberPickListener(listener);
        picker.show();
    }

    /**
     * Shared setup for both number pickers: title, unit label beside the wheel and no wrap-around.
     */
    private static NumberPicker newNumberPicker(Activity activity, String title, String unit) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setTitleText(title);
        picker.setLabel(unit);
        picker.setCycleDisable(true);
        return picker;
    }

    public static void showOptionPicker(Activity activity, String title, String[] options, String selected,
                                        OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = new OptionPicker(activity, options);
        picker.setTitleText(title);
        picker.setCycleDisable(true);
        picker.setSelectedItem(selected);
        picker.setOnOptionPickListener(listener);
        picker.show();
    }
}
