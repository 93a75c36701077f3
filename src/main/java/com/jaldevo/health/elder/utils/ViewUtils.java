/*
 * Static helpers that let activities find views by id and set their text, visibility, clickability
 * and enabled state, and that build spannable text in which a value and its unit, or the digits
 * inside a sentence, get their own size and color. Measurement reports become short result phrases
 * by mapping the state flags "normal", "low" and "height" through stateText, and the same flag
 * picks green or orange for blood pressure numbers. It also reads an asset file as UTF-8 text and
 * wraps a string as a plain-text request body.
 */
package com.jaldevo.health.elder.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BpDayReportBean;
import com.jaldevo.health.elder.bean.BsReportBean;
import com.jaldevo.health.elder.bean.WeightReportBean;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.widget.CircleProgress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 界面工具：按id查找并设置控件，拼接带样式的数值文字，生成测量报告文字
 */
public class ViewUtils {

    // 单位文字相对数值的大小
    private static final float UNIT_SIZE = 0.6f;

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        // The unchecked cast takes the caller's expected type; a mismatch only fails with
        // ClassCastException where the result is used as that type.
        return (T) activity.findViewById(id);
    }

    public static RecyclerView findRecyclerView(Activity activity, int id) {
        return findView(activity, id);
    }

    public static void setText(Activity activity, int id, CharSequence text) {
        ((TextView) findView(activity, id)).setText(text);
    }

    public static void setText(Activity activity, int id, int resId) {
        ((TextView) findView(activity, id)).setText(resId);
    }

    /**
     * Same as setText with a string resource id.
     */
    public static void setTextRes(Activity activity, int id, int resId) {
        setText(activity, id, resId);
    }

    public static void setTextWithUnit(Activity activity, int id, String value, String unit) {
        setText(activity, id, buildTextWithUnit(activity, value, unit));
    }

    public static void setVisible(Activity activity, int id, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        findView(activity, id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setClickable(Activity activity, int id, boolean clickable) {
        findView(activity, id).setClickable(clickable);
    }

    /**
     * 设备按钮可否再点：测量开始时关掉，收到数据后再打开
     */
    public static void setViewState(Activity activity, int id, boolean enabled) {
        findView(activity, id).setEnabled(enabled);
    }

    /**
     * 数值后接较小的单位，如 "65KG"；没有数值时为空
     */
    public static CharSequence buildTextWithUnit(Context context, String value, String unit) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With no value nothing is shown, not even the unit.
        if (StringUtils.isEmpty(value)) {
            return builder;
        }
        builder.append(value);
        if (StringUtils.isNotEmpty(unit)) {
            // The unit is drawn at 0.6 times the value's text size, e.g. a 20sp value gets a 12sp
            // unit.
            builder.append(unit, new RelativeSizeSpan(UNIT_SIZE), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 文字中的数字按给定大小(sp)和颜色显示，其余文字不变，如 "7小时30分" 中的 7 和 30
     */
    public static CharSequence buildStyledText(Context context, String text, int size, int colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int color = ContextCompat.getColor(context, colorRes);
        int start = -1;
        // Runs one past the end so a number that ends the text is still closed and styled.
        for (int i = 0; i <= builder.length(); i++) {
            // A dot only extends a number already started, so "36.5" is one run while a leading
            // dot stays plain; for "7小时30分" the runs are [0,1) and [3,5).
            boolean number = i < builder.length() && (Character.isDigit(builder.charAt(i))
                    || (start >= 0 && builder.charAt(i) == '.'));
            if (number && start < 0) {
                start = i;
            } else if (!number && start >= 0) {
                // The true flag makes the span read size in dip rather than pixels.
                builder.setSpan(new AbsoluteSizeSpan(size, true), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(color), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            }
        }
        return builder;
    }

    public static CharSequence formatValue(Context context, String value, int size, int colorRes) {
        return buildStyledText(context, value, size, colorRes);
    }

    /**
     * 数值用给定颜色，后接较小的单位
     */
    public static CharSequence formatValueWithUnit(Context context, String value, int colorRes, String unit) {
        SpannableStringBuilder builder = new SpannableStringBuilder(buildTextWithUnit(context, value, unit));
        // Colors only the first value.length() characters, that is the value but not the smaller
        // unit after it.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 次数按格式串显示，如 R.string.week_count_text "本周测量%d次"
     */
    public static void setCountText(Context context, TextView textView, int count, int formatRes) {
        // The count fills the format's placeholder, e.g. 3 yields "本周测量3次" with the example
        // format.
        textView.setText(context.getString(formatRes, count));
    }

    public static void showCount(Context context, TextView textView, int count, int formatRes) {
        setCountText(context, textView, count, formatRes);
    }

    /**
     * 显示低压、高压、脉搏，正常为绿色，偏低偏高为橙色
     */
    public static void showBpValues(BpDayReportBean report, TextView tvDbp, TextView tvSbp, TextView tvPulse) {
        showStateValue(tvDbp, report.getDpValue(), report.getDbpState());
        showStateValue(tvSbp, report.getSpValue(), report.getSbpState());
        showStateValue(tvPulse, report.getPulse(), report.getPulseState());
    }

    private static void showStateValue(TextView textView, int value, String state) {
        textView.setText(String.valueOf(value));
        // Color changes only for a known flag; an unknown or null state shows the number in
        // whatever color the view already had.
        if (stateText(state) != null) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(),
                    "normal".equals(state) ? R.color.text_color_green : R.color.text_color_orange));
        }
    }

    /**
     * 结果标志转为文字："normal" 正常，"low" 偏低，"height" 偏高，其他为null
     */
    private static String stateText(String state) {
        if ("normal".equals(state)) {
            return "正常";
        } else if ("low".equals(state)) {
            return "偏低";
        } else if ("height".equals(state)) {
            return "偏高";
        }
        return null;
    }

    private static String resultText(String name, String state) {
        String text = stateText(state);
        // An unknown flag shows "--", e.g. "高压--".
        return name + (text == null ? "--" : text);
    }

    public static String getReportText(BpDayReportBean report) {
        // Reads high pressure, then low pressure, then pulse, joined by full-width commas.
        return resultText("高压", report.getSbpState()) + "，" + resultText("低压", report.getDbpState())
                + "，" + resultText("脉搏", report.getPulseState());
    }

    public static String getBpReportText(BpDayReportBean report) {
        return getReportText(report);
    }

    /**
     * 血糖结果文字；圆形进度同时显示血糖值、空腹或餐后和单位
     */
    public static String getBsReportText(BsReportBean report, CircleProgress progress) {
        progress.setValue(report.getBsValue());
        // Status 0 labels fasting; any other status labels after a meal.
        progress.setHint(report.getStatus() == 0 ? "空腹" : "餐后");
        progress.setUnit("mmol/L");
        return resultText("血糖", report.getBsState());
    }

    public static String getReportText(WeightReportBean report) {
        return resultText("体重", report.getWeightState());
    }

    public static String getWeightReportText(WeightReportBean report) {
        return getReportText(report);
    }

    /**
     * 读取assets中的文本文件
     */
    public static String readFile(Activity activity, String fileName) throws IOException {
        // try-with-resources closes the asset stream even when reading throws.
        try (InputStream in = activity.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Bytes are decoded only after the whole file is read, so a multi-byte character split
            // across two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        }
    }

    /**
     * 表单文字字段，用于multipart上传
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
