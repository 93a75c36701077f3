/*
 * Static helpers that set up MPAndroidChart scatter, line, bar and pie views and fill them with
 * the caller's entry lists. Each public show method turns off the description and legend,
 * configures the axes and label formatters, and passes the entries to a matching private method.
 * That method wraps the entries in one data set, or sets the chart's data to null when the list is
 * empty, and then requests a redraw. The show method then applies extra offsets and a 1400 ms
 * start animation. Mode values 1 and 17 choose between weekday labels and sparse numeric x labels.
 */
package com.jaldevo.health.elder.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.support.v4.content.ContextCompat;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.view.CustomMarkerView;
import com.jaldevo.library.utils.Logger;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;

/**
 * The class has no fields, so all state between calls lives in the chart objects that callers pass
 * in.
 */
public class ChartUtils {

    /**
     * 显示散点图
     */
    public static void showScatterChart(Context context, ScatterChart chart, int mode, ArrayList<Entry> valueList) {
        // no description text
        chart.getDescription().setEnabled(false);
        // This text is drawn while the chart's data is null, which is what setScatterData sets for
        // an empty list.
        chart.setNoDataText("暂无数据");
        // With touch off, this chart cannot be dragged, zoomed or tapped to highlight a point.
        chart.setTouchEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisLineWidth(2.0f);

        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(12.0f);
        // x轴显示格式：1 按周，17 按月
        if (mode == 1) {
            // In mode 1 the x labels come from the weekdays string-array resource, which is handed
            // to StringAxisFormatter.
            String[] mWeeks = context.getResources().getStringArray(R.array.weekdays);
            xAxis.setValueFormatter(new StringAxisFormatter(mWeeks));
        } else if (mode == 17) {
            // In mode 17 one label is requested per entry, and the first and last labels are kept
            // inside the chart edges.
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setLabelCount(valueList.size());
            // 设置 X轴 显示信息
            xAxis.setValueFormatter((value, base) -> {

                // Every label is blank except those at x 0 and at each x whose successor is a
                // multiple of 5, and the label prints x + 1. So x 0 shows "1", x 4 shows "5", x 9
                // shows "10" and x 3 shows "".
                boolean showNewLine = (value != 0 && !(((value + 1) % 5) == 0));
                return showNewLine ? "" : (int) (value + 1) + "";
            });
        }

        YAxis leftAxis = chart.getAxisLeft();
        // The range is fixed at 0 to 150 whatever the entries hold, and 5 labels are requested
        // without forcing exactly 5.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(150f);
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineWidth(2.0f);

        leftAxis.setSpaceTop(1.3f);
        leftAxis.setSpaceBottom(1.2f);
        // 设置Y轴信息格式
        leftAxis.setValueFormatter((value, base) -> {
            // base.mEntries holds the label values the axis computed for the current layout, and
            // its last element is the topmost label. That label prints the unit "KG" instead of
            // its number: with labels 0, 30, … 150, the 150 shows as KG.
            String showMsg = (int) value + "";
            float[] entries = base.mEntries;
            if (value == entries[entries.length - 1]) {
                showMsg = "KG";
            }
            return showMsg;
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        //设置数据
        setScatterData(context, chart, mode, valueList, xAxis);
        // The offsets are given in the order left, top, right, bottom.
        chart.setExtraOffsets(0, 20, 10, 10);
        // This runs after setScatterData, so the new points rise from the baseline over 1400 ms.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuart);
    }

    /**
     * The caller passes the same XAxis instance so that this method can set its bounds from the x
     * extent of the loaded data.
     */
    private static void setScatterData(Context context, ScatterChart chart, int mode, ArrayList<Entry> valueList, XAxis xAxis) {
        // An empty list clears the chart, which then shows the no-data text; the x bounds are left
        // as they were.
        if (valueList.size() > 0) {

            ScatterDataSet set = new ScatterDataSet(valueList, "");
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            //形状
            set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            //尺寸
            set.setScatterShapeSize(20);
            //颜色
            set.setColor(ContextCompat.getColor(context, R.color.white));
            //不显示数值
            set.setDrawValues(false);
            // The value is truncated, not rounded: 72.8 prints as "72".
            set.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                return (int) value + "";
            });

            ScatterData data = new ScatterData(set);
            chart.setData(data);

            // 设置X轴左右两边空白内容
            if (mode == 1) {
                // A quarter unit of blank space is added on each side, so x 0..6 becomes
                // −0.25..6.25.
                xAxis.setAxisMinimum(((ScatterData) chart.getData()).getXMin() - 0.25f);
                xAxis.setAxisMaximum(((ScatterData) chart.getData()).getXMax() + 0.25f);
            } else if (mode == 17) {
                // Mode 17 adds a wider 0.60 margin on each side, and any other mode leaves the x
                // bounds untouched.
                xAxis.setAxisMinimum(((ScatterData) chart.getData()).getXMin() - 0.60f);
                xAxis.setAxisMaximum(((ScatterData) chart.getData()).getXMax() + 0.60f);
            }
        } else {
            chart.setData(null);
        }
        // The chart is redrawn and then recalculates its ranges from the data just set.
        chart.invalidate();
        chart.notifyDataSetChanged();
    }

    /**
     * 显示折线图
     */
    public static void showLineChartWithLimits(Context context, LineChart chart, int maxValue, int yAxisCount, String unit, ArrayList<Entry> valueList, int LimitLineHighValue, int LimitLineLowValue, String dateStr) {
        //配置前先清空数据
        chart.setData(null);
        // Old data is removed before the axes and limit lines are rebuilt below.
        chart.zoom(0, 0, 0, 0);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("暂无数据");
        // Unlike the other charts, this one takes drag and tap input for panning and the marker.
        // Pinch scaling is off, so the zoom applied in setLineDataWithAxis can only be panned and
        // never rescaled by the user.
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        // 创建 Marker View
        CustomMarkerView mv = new CustomMarkerView(context, R.layout.custom_marker_view, dateStr);
        // The marker is linked back to this chart and shows dateStr when a point is tapped.
        mv.setChartView(chart);
        chart.setMarker(mv);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.text_color_b8));
        xAxis.setAxisLineWidth(1.0f);

        xAxis.setTextColor(ContextCompat.getColor(context, R.color.text_color_b8));
        xAxis.setTextSize(12.0f);
        // x轴显示格式
        xAxis.setAvoidFirstLastClipping(true);
        // Ten x labels are requested, but the formatter below returns "" for every value, so the x
        // axis shows no text.
        xAxis.setLabelCount(10);
        // 设置 X轴 显示信息
        xAxis.setValueFormatter((value, base) -> "");

        // 显示最高限制值
        LimitLine upperLimit = new LimitLine(LimitLineHighValue, "");
        // The high limit is drawn as a red dashed line (10 on, 10 off) with an empty label, and
        // the low limit below is drawn the same way in blue.
        upperLimit.setLineWidth(1f);
        upperLimit.enableDashedLine(10f, 10f, 0f);
        upperLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        upperLimit.setTextSize(10);
        upperLimit.setLineColor(Color.RED);
        // 显示最低限制值
        LimitLine lowerLimit = new LimitLine(LimitLineLowValue, "");
        lowerLimit.setLineWidth(1f);
        lowerLimit.enableDashedLine(10f, 10f, 0f);
        lowerLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lowerLimit.setTextSize(10);
        lowerLimit.setLineColor(Color.BLUE);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(maxValue);
        leftAxis.setDrawGridLines(false);
        // 设置y轴标签个数
        leftAxis.setLabelCount(yAxisCount, false);
        leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.text_color_b8));
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.text_color_b8));
        leftAxis.setAxisLineWidth(1.0f);
        leftAxis.setSpaceTop(1.3f);
        leftAxis.setSpaceBottom(1.2f);
        // Limit lines from an earlier call are removed first; without this, each call on the same
        // chart would add another pair.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(upperLimit);
        leftAxis.addLimitLine(lowerLimit);
        // 设置Y轴信息格式
        leftAxis.setValueFormatter((value, base) -> {
            // This is the same top-label rule as the scatter chart, but the top label shows the
            // caller's unit instead of "KG".
            String showMsg = (int) value + "";
            float[] entries = base.mEntries;
            if (value == entries[entries.length - 1]) {
                showMsg = unit;
            }
            return showMsg;
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        //设置数据
        setLineDataWithAxis(context, chart, valueList, xAxis);
        // The extra 30 on the right and 15 at the bottom leave room at the chart's edges.
        chart.setExtraOffsets(0, 0, 30, 15);
        // Here the animation runs along x, so the curve is revealed from left to right.
        chart.animateX(1400, Easing.EasingOption.EaseInOutQuart);
    }

    private static void setLineDataWithAxis(Context context, LineChart chart, ArrayList<Entry> valueList, XAxis xAxis) {
        if (valueList.size() > 0) {
            LineDataSet set1 = new LineDataSet(valueList, "");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(context, R.color.bp_chart_am));
            set1.setCircleColor(ContextCompat.getColor(context, R.color.bp_chart_am));
            set1.setLineWidth(1f);
            set1.setCircleRadius(4f);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setDrawCircleHole(false);
            set1.setDrawValues(false);
            set1.setDrawCircles(true);
            // Later calls override earlier ones, so the circles end up red with radius 0.1 instead
            // of radius 4 in the series color.
            set1.setCircleRadius(0.1f);
            set1.setCircleColor(Color.RED);
            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {

                return (int) value + "";
            });

            // The line is drawn as a smooth cubic Bézier curve through the points instead of
            // straight segments.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            LineData data = new LineData(set1);
            chart.setData(data);
        } else {
            chart.setData(null);
        }

        // Only loaded data sets the x bounds, padded by 0.15 on each side: x 0..29 becomes
        // −0.15..29.15.
        if (chart.getData() != null) {
            xAxis.setAxisMinimum(((LineData) chart.getData()).getXMin() - 0.15f);
            xAxis.setAxisMaximum(((LineData) chart.getData()).getXMax() + 0.15f);
        }

        // The integer division happens before the float conversion, so 45 entries give 2.0, 59
        // give 2.0, and 19 or fewer give 0.0.
        float changeValue = valueList.size() / 20;
        Logger.info("ChartUtils", "----------------------------------" + changeValue);
        // The x axis is scaled by changeValue about point (0, 0) while y stays at 1, so a longer
        // list opens zoomed in and the user drags to pan.
        chart.zoom(changeValue, 1, 0, 0);
        chart.invalidate();
        chart.notifyDataSetChanged();
    }


    /**
     * 显示柱状图
     *
     * @param chart 表格控件
     * @param valueList 数据
     */
    public static void showBarChart(Context context, BarChart chart, int mode, ArrayList<BarEntry> valueList) {
        chart.setNoDataText("暂无数据");
        chart.setTouchEnabled(false);
        // The x range is fitted to the bars, so the first and last bars are drawn whole.
        chart.setFitBars(true);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.bp_chart_line));
        xAxis.setAxisLineWidth(2.0f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.bp_chart_line_text));
        xAxis.setTextSize(12f);
        // x轴显示格式：17 按月，1 按周
        if (mode == 17) {
            // In mode 17 one label is requested per entry.
            xAxis.setLabelCount(valueList.size());
            // 设置显示格式
            xAxis.setValueFormatter((value, base) -> {
                // Only x 1 and multiples of 5 get a label, printed as the value itself with no +1
                // shift, unlike the scatter chart. So 10 shows "10" and 7 shows "".
                boolean showNewLine = (value % 5 != 0 && value != 1);
                return showNewLine ? "" : (int) value + "";
            });
        } else if (mode == 1) {
            // The weekday index wraps around: with 7 names, x 8 uses mWeeks[1].
            xAxis.setLabelCount(7, false);
            String[] mWeeks = context.getResources().getStringArray(R.array.weekdays);
            xAxis.setValueFormatter((value, base) -> mWeeks[(int) value % mWeeks.length]);
        }

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // The range is fixed at 0 to 32 with 8 labels requested, and the top label is replaced by
        // "mmol/L".
        leftAxis.setAxisMaximum(32f);
        leftAxis.setLabelCount(8, false);
        leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.bp_chart_line));
        leftAxis.setAxisLineWidth(2.0f);
        leftAxis.setSpaceTop(1.3f);
        leftAxis.setSpaceBottom(1.2f);
        // 设置Y轴信息格式
        leftAxis.setValueFormatter((value, base) -> {
            String showMsg = (int) value + "";
            float[] entries = base.mEntries;
            if (value == entries[entries.length - 1]) {
                showMsg = "mmol/L";
            }
            return showMsg;
        });
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        setBarData(chart, valueList);
        // Only a 10 bottom offset is added here.
        chart.setExtraOffsets(0, 0, 0, 10);
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuart);
    }

    private static void setBarData(BarChart chart, ArrayList<BarEntry> valueList) {

        if (valueList.size() > 0) {
            BarDataSet set1 = new BarDataSet(valueList, "");
            // The color is resolved through the application instance from MyApplication, not a
            // caller's context, which is why this method takes none.
            set1.setColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_yellow));
            set1.setDrawValues(false);
            // The value is printed with its decimals as they are, so 5.6 shows "5.6".
            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> value + "");

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            chart.setData(data);
        } else {
            chart.setData(null);
        }
        chart.invalidate();
        chart.notifyDataSetChanged();
    }

    /**
     * 显示折线图，仅X轴上显示文字
     */
    public static void showLineChartWithLabels(LineChart chart, int maxValue, ArrayList<Entry> valueList, ArrayList<String> labels) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("暂无数据");
        chart.setTouchEnabled(false);

        // 自定义格式
        StringAxisFormatter formatter = new StringAxisFormatter(labels);
        // The x labels come from the caller's labels list through StringAxisFormatter.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 不显示坐标轴线
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisLineWidth(2.0f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(12.0f);
        // 设置 X轴 显示信息
        xAxis.setValueFormatter(formatter);

        YAxis leftAxis = chart.getAxisLeft();
        // The left axis is hidden, but its range still sets the vertical scale. maxValue + 1
        // leaves one unit of headroom (maxValue 10 gives a top of 11) for the value text above the
        // highest point.
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(maxValue + 1);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        //设置数据
        setLineDataOnly(chart, valueList);

        // The left and right margins are wider than in the other charts.
        chart.setExtraOffsets(30, 20, 30, 10);
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuart);
    }

    private static void setLineDataOnly(LineChart chart, ArrayList<Entry> valueList) {
        // Unlike the other line helpers, this one draws each point's value, as white size-16 text
        // truncated to an int.
        if (valueList.size() > 0) {
            LineDataSet set1 = new LineDataSet(valueList, "");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
            set1.setCircleColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
            set1.setLineWidth(2f);
            set1.setCircleRadius(4f);
            set1.setValueTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
            set1.setValueTextSize(16f);
            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {

                // The value is truncated, so 3.9 shows "3".
                return (int) value + "";
            });

            LineData data = new LineData(set1);
            chart.setData(data);
        } else {
            chart.setData(null);
        }
        chart.invalidate();
        chart.notifyDataSetChanged();
    }

    /**
     * 显示柱状图，不显示X、Y轴
     */
    public static void showBarChartWithColors(BarChart chart, ArrayList<BarEntry> valueList, int[] colors) {
        // The whole entry list is logged through toString on every call.
        Logger.debug("TAG", "valueList-----" + valueList.toString());

        chart.getDescription().setEnabled(false);
        chart.setNoDataText("暂无数据");
        chart.setTouchEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        // 隐藏X轴
        XAxis xAxis = chart.getXAxis();
        // With both axes and the legend hidden, only the bars are drawn.
        xAxis.setEnabled(false);
        //设置最小值
        YAxis leftAxis = chart.getAxisLeft();
        // Bars start from a zero baseline; no maximum is set, so the top follows the largest
        // entry.
        leftAxis.setAxisMinimum(0);
        // 隐藏Y轴
        leftAxis.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        // 设置数据
        setBarDataWithColors(chart, valueList, colors);

        // Bars grow upward over 1400 ms after the data is set.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuart);
    }

    private static void setBarDataWithColors(BarChart chart, ArrayList<BarEntry> valueList, int[] colors) {
        if (valueList.size() > 0) {
            BarDataSet set1 = new BarDataSet(valueList, "");
            // Colors are applied per bar in order and cycle through the array: with 2 colors, bars
            // 0, 2 and 4 use colors[0].
            set1.setColors(colors);
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // A bar width of one x unit makes bars at consecutive x values touch with no gap.
            data.setBarWidth(1f);

            chart.setData(data);
        } else {
            chart.setData(null);
        }

        chart.invalidate();
        chart.notifyDataSetChanged();
    }

    /**
     * 显示最简单style线型图
     */
    public static void showSimpleLineChart(LineChart chart, int maxValue, int count, String unit, ArrayList<Entry> valueList) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("暂无数据");
        chart.setTouchEnabled(false);

        XAxis xAxis = chart.getXAxis();
        // The x axis is hidden entirely, so only the left axis and the curve are drawn.
        xAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(maxValue);
        // count labels are requested and not forced, and the top label shows the caller's unit.
        leftAxis.setLabelCount(count, false);
        leftAxis.setAxisLineColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.bp_chart_line));
        leftAxis.setAxisLineWidth(2.0f);
        leftAxis.setSpaceTop(1.3f);
        leftAxis.setSpaceBottom(1.2f);

        // 设置Y轴信息格式
        leftAxis.setValueFormatter((value, base) -> {
            // The topmost computed label is replaced by the unit, as in the other line chart.
            String showMsg = (int) value + "";
            float[] entries = base.mEntries;
            if (value == entries[entries.length - 1]) {
                showMsg = unit;
            }
            return showMsg;
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        setSimpleLineData(chart, valueList);

        // The curve rises from the baseline over 1400 ms.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuart);
    }

    private static void setSimpleLineData(LineChart chart, ArrayList<Entry> valueList) {
        if (valueList.size() > 0) {
            LineDataSet set1 = new LineDataSet(valueList, "");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.bp_chart_am));
            set1.setCircleColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.bp_chart_am));
            set1.setLineWidth(2f);
            set1.setFillColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.bp_chart_am));

            set1.setDrawCircleHole(false);

            set1.setDrawValues(false);
            // Neither circles nor values are drawn, so only the smooth curve is visible.
            set1.setDrawCircles(false);

            // The points are joined by a cubic Bézier curve instead of straight segments.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            LineData data = new LineData(set1);
            data.setValueTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.bp_chart_line));
            data.setValueTextSize(9f);

            chart.setData(data);
        } else {
            chart.setData(null);
        }
        chart.invalidate();
        chart.notifyDataSetChanged();
    }

    /**
     * 显示饼状图
     */
    public static void showPieChart(PieChart chart, ArrayList<PieEntry> dataList, String centerText, int... colors) {
        // With percent values on, each slice becomes its share of the total, which
        // PercentFormatter in setPieData prints with a % sign: entries 30 and 10 show as 75 % and
        // 25 %.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        // A coefficient this close to 1 lets a flung pie keep turning and slow down gradually.
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterText(centerText);
        chart.setCenterTextSize(14f);
        chart.setCenterTextColor(Color.GRAY);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // The hole covers 58 % of the radius and the translucent ring reaches 61 %. This leaves a
        // 3 % white band at alpha 110 of 255 around the hole.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        // A tap highlights a slice, which is then pushed out by the selection shift of 5 set in
        // setPieData.
        chart.setHighlightPerTapEnabled(true);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);

        // colors are forwarded unchanged as the varargs array.
        setPieData(chart, dataList, colors);
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    private static void setPieData(PieChart chart, ArrayList<PieEntry> dataList, int... colors) {
        if (dataList.size() > 0) {
            PieDataSet dataSet = new PieDataSet(dataList, "");
            dataSet.setDrawIcons(false);

            // A gap of 3 separates neighbouring slices.
            dataSet.setSliceSpace(3f);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            dataSet.setSelectionShift(5f);

            // Colors are taken per slice in order and cycle when there are fewer colors than
            // slices.
            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);

            chart.setData(data);
        }else {
            // An empty list clears the chart instead of building an empty data set.
            chart.setData(null);
        }

        chart.invalidate();
        chart.notifyDataSetChanged();
    }

}
