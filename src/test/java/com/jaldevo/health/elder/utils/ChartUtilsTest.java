/*
 * Builds MPAndroidChart line, scatter, bar and pie charts through ChartUtils from report beans and
 * entry lists, then reads back data sets, axis bounds, formatter labels, limit lines and zoom to
 * pin how each builder lays a chart out. Builders are also called a second time on the same chart
 * and with an empty list, which must leave the chart without data.
 */
package com.jaldevo.health.elder.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.jaldevo.health.elder.bean.BpDayReportBean;
import com.jaldevo.health.elder.bean.BsReportBean;
import com.jaldevo.health.elder.bean.WeightReportBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Job 156: the charts built from the report beans, read back from the charts' data and axes. */
@RunWith(RobolectricTestRunner.class)
public class ChartUtilsTest {

    /**
     * The Robolectric application is the context for every chart view.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static String label(AxisBase axis, float value) {
        // Formats a value with the axis's own formatter, as the axis would draw it.
        return axis.getValueFormatter().getFormattedValue(value, axis);
    }

    private static String topLabel(YAxis axis) {
        // mEntries holds the label values the axis computed; the last is the top label, where the
        // builders put the unit instead of a number.
        return label(axis, axis.mEntries[axis.mEntries.length - 1]);
    }

    @Test
    public void plotsBpReportsBetweenLimits() {
        // as BpReportsActivity: x is the list position and each point carries its report
        ArrayList<Entry> entries = new ArrayList<>();
        int[] sbp = {128, 142, 135};
        for (int i = 0; i < sbp.length; i++) {
            BpDayReportBean report = new BpDayReportBean();
            report.setSpValue(sbp[i]);
            // The report is the entry's data object; the check further down expects the chart to
            // keep that same instance.
            entries.add(new Entry(i, report.getSpValue(), report));
        }
        LineChart chart = new LineChart(context);
        // Called twice on purpose: the second call must replace, not add to, what the first set
        // up.
        ChartUtils.showLineChartWithLimits(context, chart, 210, 8, "mmHg", entries, 142, 128, "SBP");
        ChartUtils.showLineChartWithLimits(context, chart, 210, 8, "mmHg", entries, 142, 128, "SBP");

        IDataSet<? extends Entry> set = chart.getData().getDataSetByIndex(0);
        assertEquals(3, set.getEntryCount());
        assertEquals(142f, set.getEntryForIndex(1).getY(), 0f);
        assertSame(entries.get(1).getData(), set.getEntryForIndex(1).getData());
        // Positions 0..2 padded by 0.15 on each side give -0.15 and 2.15.
        assertEquals(-0.15f, chart.getXAxis().getAxisMinimum(), 1e-4f);
        assertEquals(2.15f, chart.getXAxis().getAxisMaximum(), 1e-4f);
        assertNotNull(chart.getMarker());
        // a second call replaces the two limit lines instead of adding two more
        assertEquals(2, chart.getAxisLeft().getLimitLines().size());
        assertEquals(142f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        assertEquals(128f, chart.getAxisLeft().getLimitLines().get(1).getLimit(), 0f);
        assertEquals("mmHg", topLabel(chart.getAxisLeft()));
        // Only the top label is the unit; 0 still reads as a number.
        assertEquals("0", label(chart.getAxisLeft(), 0f));
        // fewer than 40 points are not zoomed
        assertEquals(1f, chart.getViewPortHandler().getScaleX(), 0f);

        // An empty list clears the chart's data instead of drawing an empty set.
        ChartUtils.showLineChartWithLimits(context, chart, 210, 8, "mmHg", new ArrayList<>(), 142, 128, "SBP");
        assertNull(chart.getData());
    }

    @Test
    public void weekAndMonthAxes() {
        // weights by week and month, as WfWeekReportFragment and WfMonthReportFragment pass them
        ArrayList<Entry> weights = new ArrayList<>();
        for (String weight : Arrays.asList("65.5", "65.0", "64.8")) {
            WeightReportBean report = new WeightReportBean();
            report.setWeight(weight);
            // x is the list position; the weight is parsed from its string form with
            // Float.valueOf.
            weights.add(new Entry(weights.size(), Float.valueOf(report.getWeight())));
        }
        ScatterChart scatter = new ScatterChart(context);
        // With 1 the x axis gets weekday labels from position 0 and a 0.25 left pad; with 17 the
        // pad becomes 0.6 and labels are day numbers, value plus one, at 0 and 4, with a blank at
        // 1.
        ChartUtils.showScatterChart(context, scatter, 1, weights);
        assertEquals("周一", label(scatter.getXAxis(), 0f));
        assertEquals("周三", label(scatter.getXAxis(), 2f));
        assertEquals(-0.25f, scatter.getXAxis().getAxisMinimum(), 1e-4f);
        assertEquals("KG", topLabel(scatter.getAxisLeft()));
        ChartUtils.showScatterChart(context, scatter, 17, weights);
        assertEquals(-0.6f, scatter.getXAxis().getAxisMinimum(), 1e-4f);
        assertEquals("1", label(scatter.getXAxis(), 0f));
        assertEquals("", label(scatter.getXAxis(), 1f));
        assertEquals("5", label(scatter.getXAxis(), 4f));

        // glucose by week and month, as BsWeekReportFragment and BsMonthReportFragment pass them
        ArrayList<BarEntry> sugars = new ArrayList<>();
        BsReportBean report = new BsReportBean();
        report.setBsValue(5.6f);
        sugars.add(new BarEntry(0, report.getBsValue()));
        BarChart bar = new BarChart(context);
        // With 1 the label the scatter chart shows at 0 appears at x 7 on the bar chart.
        ChartUtils.showBarChart(context, bar, 1, sugars);
        assertEquals(5.6f, bar.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals("周一", label(bar.getXAxis(), 7f));
        assertEquals("mmol/L", topLabel(bar.getAxisLeft()));
        // With 17 bar labels equal the value itself, "1" at 1 and "10" at 10, with a blank at 6.
        ChartUtils.showBarChart(context, bar, 17, sugars);
        assertEquals("1", label(bar.getXAxis(), 1f));
        assertEquals("", label(bar.getXAxis(), 6f));
        assertEquals("10", label(bar.getXAxis(), 10f));
        // An empty list again leaves the bar chart without data.
        ChartUtils.showBarChart(context, bar, 1, new ArrayList<>());
        assertNull(bar.getData());
    }

    @Test
    public void trendSleepAndStoreCharts() {
        ArrayList<Entry> points = new ArrayList<>(Arrays.asList(new Entry(0, 10), new Entry(1, 30)));
        LineChart trend = new LineChart(context);
        // The labels list is indexed by x, so x 1 reads its second item.
        ChartUtils.showLineChartWithLabels(trend, 30, points, new ArrayList<>(Arrays.asList("12-01", "12-02")));
        assertEquals("12-02", label(trend.getXAxis(), 1f));
        // The left axis ends at 31, one above the 30 passed in.
        assertEquals(31f, trend.getAxisLeft().getAxisMaximum(), 0f);
        assertEquals(2, trend.getData().getEntryCount());

        LineChart heart = new LineChart(context);
        ChartUtils.showSimpleLineChart(heart, 120, 5, "bpm", points);
        assertEquals("bpm", topLabel(heart.getAxisLeft()));

        BarChart stages = new BarChart(context);
        // Colors go to the bars in order, so bar 1 takes the second.
        ChartUtils.showBarChartWithColors(stages, new ArrayList<>(Arrays.asList(new BarEntry(0, 2), new BarEntry(1, 3))),
                new int[]{Color.BLUE, Color.GREEN});
        assertEquals(Color.GREEN, stages.getData().getDataSetByIndex(0).getColor(1));

        PieChart store = new PieChart(context);
        // Colors are trailing arguments; the empty-list call below passes none and leaves no data.
        ChartUtils.showPieChart(store, new ArrayList<>(Arrays.asList(new PieEntry(30, "男"), new PieEntry(70, "女"))),
                "门店会员", Color.RED, Color.BLUE);
        assertEquals(2, store.getData().getEntryCount());
        assertEquals("门店会员", store.getCenterText());
        ChartUtils.showPieChart(store, new ArrayList<>(), "门店会员");
        assertNull(store.getData());
    }
}
