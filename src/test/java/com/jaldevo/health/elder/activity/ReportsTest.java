/*
 * Robolectric tests that enter readings and then check the report screens' texts, lists and chart
 * data. Readings are typed through the measuring screens' dialogs, posted through the app's
 * Retrofit API the way the weight screen does, or pushed to the sleep monitor vendor's HTTP
 * endpoint. Helpers find a fragment's view by class, read a chart's first data set, search a view
 * tree for the first view of a type, and tap toolbar icons or list rows, following each tap to its
 * screen through AppHost.next. Most tests sign in the member with no devices and no readings, so
 * every average comes only from what the test sent; the sleep, assessment and exam tests use the
 * member with every device.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.fragment.BsDayReportFragment;
import com.jaldevo.health.elder.fragment.BsMonthReportFragment;
import com.jaldevo.health.elder.fragment.BsWeekReportFragment;
import com.jaldevo.health.elder.fragment.WfDayReportFragment;
import com.jaldevo.health.elder.fragment.WfMonthReportFragment;
import com.jaldevo.health.elder.fragment.WfWeekReportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 28–37: readings of the test's own, typed on the measuring screens or sent as the app sends
 * them, then each report opened from its screen (job 156 is ChartUtilsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /** The seeded member with no devices and no readings, and the one with every device. */
    private static final String NEW = "13800000004", FULL = "13800000001";

    /**
     * No sign-in happens here; each test signs in the member whose seeded data its numbers assume.
     */
    @Before
    public void host() {
        AppHost.start();
    }

    /**
     * Returns the root view of the first attached fragment of the given class. If none is
     * attached, the test fails naming the class.
     */
    private static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /**
     * Takes data set 0 of any chart type, so each chart checked here is read as holding a single
     * series.
     */
    private static IDataSet<?> plotted(View root, int chart) {
        return ((Chart<?>) root.findViewById(chart)).getData().getDataSetByIndex(0);
    }

    /**
     * Depth-first search that returns root itself when it matches, otherwise the first match among
     * its children in order, or null. It reaches views that have no id, such as the text field
     * inside a NumberPicker.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    private static void tapReportIcon(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_report, 0);
        AppHost.settle();
    }

    /** Taps the toolbar's report icon and opens the screen it starts. */
    private static Activity report(Activity a) throws ClassNotFoundException {
        tapReportIcon(a);
        return AppHost.next(a);
    }

    /** Taps a row of the screen's list and opens the screen it starts. */
    private static Activity tapRow(Activity a, int position) throws ClassNotFoundException {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // position must be one the list has bound.
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppHost.next(a);
    }

    /** Types a blood pressure reading into the measuring screen's entry dialog. */
    private static void typeBp(BpActivity bp, int sbp, int dbp, int pulse) {
        // rll_import opens the entry dialog, which is then the latest dialog shown.
        bp.findViewById(R.id.rll_import).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_high_bp)).setText(String.valueOf(sbp));
        ((EditText) d.findViewById(R.id.et_low_bp)).setText(String.valueOf(dbp));
        ((EditText) d.findViewById(R.id.et_heart)).setText(String.valueOf(pulse));
        // Settling lets the upload finish and the screen refresh before the next reading is typed.
        d.findViewById(R.id.rtv_complete).performClick();
        AppHost.settle();
    }

    /** Types a blood sugar value into the measuring screen's number wheel and confirms. */
    private static void typeBs(BsActivity bs, String value) {
        bs.findViewById(R.id.rll_import).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The wheel's text field has no id, so it is found by type inside the picker inside the
        // dialog's decor view.
        EditText field = find(find(d.getWindow().getDecorView(), NumberPicker.class), EditText.class);
        field.setText(value);
        // setText alone does not change the NumberPicker's value; losing focus is what makes the
        // picker parse the typed text.
        field.getOnFocusChangeListener().onFocusChange(field, false);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    /** Sends a scale's reading as WeightActivity does (the typed entry has no fat rate). */
    private static void sendWeight(double weight, double fatRate) {
        // The moisture 0.55 sent here is what the exam report later shows as 55.0%.
        // is_manual_entry false marks the reading as coming from the scale, not typed.
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", MyApplication.getInstance().getMemberId());
        map.put("fat_rate", fatRate);
        map.put("weight", String.valueOf(weight));
        map.put("height", MyApplication.getInstance().getMember().getHeight());
        map.put("moisture", 0.55);
        map.put("is_manual_entry", false);
        // Asserting success here makes a rejected upload fail at once, not later as a wrong count.
        assertTrue(RetrofitManager.getInstance().getApi().uploadWeight(map).blockingFirst().success());
    }

    /**
     * Signs in the member with the sleep monitor, uploads last night (22:00 to 06:00, still, heart
     * 60, breath 16) as the monitor's SDK does, then taps a row of the given screen.
     */
    private static Activity afterLastNight(Class<? extends Activity> screen, int row) throws Exception {
        AppHost.signIn(FULL, "123456");
        // Starting a sync answers with the batch id inside the messsageBody field; the regex keeps
        // only that word-character value.
        String batch = cloud("device/logger", "{\"macId\":\"C8:FD:19:00:00:01\",\"operation\":\"START_SYNC\"}").replaceAll(".*\"messsageBody\":\"(\\w+)\".*", "$1");
        // The calendar is set to yesterday at 22:00. 480 one-minute rows then run to 06:00 today,
        // 8 hours × 60.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 22);
        c.set(Calendar.MINUTE, 0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 480; i++, c.add(Calendar.MINUTE, 1)) {
            rows.append(i == 0 ? "" : ",").append("{\"rtc\":\"").append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime()))
                    .append("\",\"heartRate\":60,\"breatRate\":16,\"noMan\":\"N\",\"bodyMove\":\"N\",\"bodyMoveValue\":0}");
        }
        // The data upload must report returnCode 0, or the reports would have no night to show.
        assertTrue(cloud("device/data", "{\"batchId\":\"" + batch + "\",\"datas\":[" + rows + "]}").contains("\"returnCode\":\"0\""));
        return tapRow(AppHost.open(screen, null), row);
    }

    private static String cloud(String path, String json) throws IOException {
        // Posts JSON to the path under the vendor.url system property with fixed headers and
        // returns the raw response body.
        Request request = new Request.Builder().url(System.getProperty("vendor.url") + "/api/" + path)
                .header("appid", "app").header("signature", "s")
                .header("authorization", Base64.getEncoder().encodeToString("app:secret".getBytes()))
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * Each int[] is {systolic, diastolic, pulse}, typed in the order given.
     */
    private static BpReportsActivity bpReportOf(int[]... readings) throws ClassNotFoundException {
        AppHost.signIn(NEW, "123456");
        BpActivity bp = AppHost.open(BpActivity.class, null);
        for (int[] r : readings) typeBp(bp, r[0], r[1], r[2]);
        return (BpReportsActivity) report(bp);
    }

    private static BsReportActivity bsReportOf(String... values) throws ClassNotFoundException {
        AppHost.signIn(NEW, "123456");
        BsActivity bs = AppHost.open(BsActivity.class, null);
        for (String v : values) typeBs(bs, v);
        return (BsReportActivity) report(bs);
    }

    /** Monday is day 0 of the screens' weeks. */
    private static int weekday() {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d + 5) % 7 maps Monday (2) to 0 and
        // Sunday (1) to 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static int dayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** Job 28. */
    @Test
    public void bpDayReportSummarisesTheDaysReadings() throws Exception {
        BpReportsActivity report = bpReportOf(new int[]{150, 95, 80}, new int[]{120, 80, 70});
        assertEquals(2, ((RecyclerView) report.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("150", text(report, R.id.tv_height_sbp));
        assertEquals("120", text(report, R.id.tv_low_sbp));
        // Averages of the two readings: (150 + 120) / 2 = 135 systolic and (80 + 70) / 2 = 75
        // pulse. Only the 150/95 reading counts as abnormal, hence 1.
        assertEquals("135", text(report, R.id.tv_aver_sbp));
        assertEquals("75", text(report, R.id.tv_aver_pulse));
        assertEquals("2", text(report, R.id.tv_count));
        assertEquals("1", text(report, R.id.tv_abnormal_count));

        // the month before has no readings
        report.findViewById(R.id.tv_left).performClick();
        AppHost.settle();
        // With no readings, the empty-state view is shown and the data layout is gone.
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.layout_data).getVisibility());
    }

    /** Job 29. */
    @Test
    public void bpTrendChartsHoldTheReadingsInOrder() throws Exception {
        BpReportsActivity report = bpReportOf(new int[]{150, 95, 80}, new int[]{120, 80, 70});
        tapReportIcon(report);

        View root = report.getWindow().getDecorView();
        IDataSet<?> sbp = plotted(root, R.id.chart_sbp);
        assertEquals(2, sbp.getEntryCount());
        assertEquals(150f, sbp.getEntryForIndex(0).getY(), 0f);
        assertEquals(120f, sbp.getEntryForIndex(1).getY(), 0f);
        assertEquals(80f, plotted(root, R.id.chart_dbp).getEntryForIndex(1).getY(), 0f);
        assertEquals(70f, plotted(root, R.id.chart_pulse).getEntryForIndex(1).getY(), 0f);
        // The first limit line on the systolic axis sits at 150.
        assertEquals(150f, ((LineChart) report.findViewById(R.id.chart_sbp)).getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
    }

    /** Job 30. */
    @Test
    public void bsDayReportListsTheDaysReadingsWithTheirState() throws Exception {
        BsReportActivity report = bsReportOf("5.2", "8.4");
        View day = page(report, BsDayReportFragment.class);
        RecyclerView rows = day.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("5.2", text(first, R.id.tv_bs_value));
        // Each row shows the value together with its state label, which differs between 5.2 and
        // 8.4.
        assertEquals("正常", text(first, R.id.tv_bs_state));
        assertEquals("8.4", text(second, R.id.tv_bs_value));
        assertEquals("偏高", text(second, R.id.tv_bs_state));
    }

    /** Job 31. */
    @Test
    public void bsWeekAndMonthBarsStandOnTheirDays() throws Exception {
        BsReportActivity report = bsReportOf("5.2", "8.4");
        IDataSet<?> week = plotted(page(report, BsWeekReportFragment.class), R.id.chart);
        assertEquals(7, week.getEntryCount());
        // Today's bar is the day's average, (5.2 + 8.4) / 2 = 6.8, at the weekday index. The
        // tolerance absorbs float rounding.
        assertEquals(6.8f, week.getEntryForIndex(weekday()).getY(), 1e-4f);
        IDataSet<?> month = plotted(page(report, BsMonthReportFragment.class), R.id.chart);
        // The month chart has one entry per day. Each entry's x is its day number, so today sits
        // at index dayOfMonth - 1.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), month.getEntryCount());
        assertEquals(dayOfMonth(), month.getEntryForIndex(dayOfMonth() - 1).getX(), 0f);
        assertEquals(6.8f, month.getEntryForIndex(dayOfMonth() - 1).getY(), 1e-4f);
    }

    /** Job 32. */
    @Test
    public void weightDayRecordsLoadSixteenThenTheRest() throws Exception {
        AppHost.signIn(NEW, "123456");
        // 17 uploads, weighing 50 to 66 kg, each with a fat rate of 0.2. The first page holds 16
        // rows, and the fat shows as 20.0.
        for (int i = 0; i < 17; i++) sendWeight(50 + i, 0.2);
        View day = page((WeightReportActivity) report(AppHost.open(WeightActivity.class, null)), WfDayReportFragment.class);
        RecyclerView rows = day.findViewById(R.id.recyclerview);
        assertEquals(16, rows.getAdapter().getItemCount());
        assertEquals("20.0", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_fat_value));

        // Pulling up loads the 17th record, and the toast reports that there is no more.
        pullUp(day.findViewById(R.id.smartrefresh));
        AppHost.settle();
        assertEquals(17, rows.getAdapter().getItemCount());
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
    }

    /** Job 33. */
    @Test
    public void weightWeekAndMonthAverageAndPlotOnTheirDays() throws Exception {
        AppHost.signIn(NEW, "123456");
        sendWeight(60, 0.25);
        sendWeight(62, 0.27);
        WeightReportActivity report = (WeightReportActivity) report(AppHost.open(WeightActivity.class, null));

        View week = page(report, WfWeekReportFragment.class);
        // Week averages: (60 + 62) / 2 = 61.0 kg and (25 + 27) / 2 = 26.0 fat. The BMI also
        // depends on the member's seeded height.
        assertEquals("61.0 KG", text(week, R.id.tv_weight));
        assertEquals("21.65", text(week, R.id.tv_bmi));
        assertEquals("26.0", text(week, R.id.tv_fat));
        assertEquals("--", text(week, R.id.tv_fat_state));
        assertEquals(View.VISIBLE, week.findViewById(R.id.iv_select2).getVisibility());
        IDataSet<?> points = plotted(week, R.id.linechart);
        assertEquals(7, points.getEntryCount());
        // Today's point holds the average 61 at the weekday index, with 7 entries in all.
        assertEquals(61f, points.getEntryForIndex(weekday()).getY(), 0f);

        View month = page(report, WfMonthReportFragment.class);
        assertEquals("26.0", text(month, R.id.tv_fat));
        points = plotted(month, R.id.linechart);
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), points.getEntryCount());
        assertEquals(61f, points.getEntryForIndex(dayOfMonth() - 1).getY(), 0f);
    }

    /** Job 34. */
    @Test
    public void sleepReportShowsLastNight() throws Exception {
        SleepReportActivity report = (SleepReportActivity) afterLastNight(LatelyHealthDataActivity.class, 0);

        View root = report.getWindow().getDecorView();
        // 480 uploaded minutes show as 8 hours 0 minutes. All rows carry heart rate 60, so the
        // average is 60.
        assertEquals("8小时0分", text(root, R.id.tv_sleeptime));
        assertEquals("平均心率 60 bpm", text(root, R.id.tv_aver_heart));
        IDataSet<?> heart = plotted(root, R.id.chart_heart);
        // The heart chart has 48 entries for the 480 minutes, and its last entry still reads 60.
        assertEquals(48, heart.getEntryCount());
        assertEquals(60f, heart.getEntryForIndex(47).getY(), 0f);
        IDataSet<?> stages = plotted(root, R.id.chart_sleep);
        // The stage chart's first and last entries take different stage values for the same still
        // rows.
        assertEquals(1f, stages.getEntryForIndex(0).getY(), 0f);
        assertEquals(2f, stages.getEntryForIndex(47).getY(), 0f);
    }

    /** Job 35. */
    @Test
    public void reportDetailsShowTheReadingAndItsProducts() throws Exception {
        BpReportsActivity report = bpReportOf(new int[]{150, 95, 80});
        ReportDetailsActivity details = (ReportDetailsActivity) tapRow(report, 0);

        assertEquals("150", text(details, R.id.tv_sbp));
        assertEquals("95", text(details, R.id.tv_dbp));
        // The single reading this week counts once as measured and once as abnormal.
        assertEquals("本周测量1次", text(details, R.id.tv_measure_count));
        assertEquals("异常1次", text(details, R.id.tv_bad_count));
        RecyclerView products = details.findViewById(R.id.recyclerview);
        // The details screen also lists 2 products, and the first one is checked by name.
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("深海鱼油软胶囊", text(products.findViewHolderForAdapterPosition(0).itemView, R.id.tv_product_name));
    }

    /** Job 36. */
    @Test
    public void assessmentRadarTakesLastNightsSleepScore() throws Exception {
        // Row 1 of the more screen opens the assessment.
        AssessmentActivity assessment = (AssessmentActivity) afterLastNight(MoreActivity.class, 1);

        // the seeded scores, with last night's sleep (100) in place of the seeded 80
        IDataSet<?> radar = plotted(assessment.getWindow().getDecorView(), R.id.radar_chart);
        // Index 3 is the sleep score that the uploaded night replaces.
        float[] scores = {85, 65, 90, 100, 70};
        for (int i = 0; i < scores.length; i++) assertEquals(scores[i], radar.getEntryForIndex(i).getY(), 0f);
        assertEquals("良好", text(assessment, R.id.tv_result));
    }

    /** Job 37. */
    @Test
    public void examReportTakesTheNewestReadings() throws Exception {
        AppHost.signIn(FULL, "123456");
        typeBp(AppHost.open(BpActivity.class, null), 150, 95, 80);
        sendWeight(57, 0.3);
        MoreActivity more = AppHost.open(MoreActivity.class, null);
        // Row 2 of the more screen opens the exam report, which should take the newest readings
        // just sent.
        MedicalReportActivity exam = (MedicalReportActivity) tapRow(more, 2);

        // The report time is today, in the same yyyy-MM-dd format the screen shows.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()), text(exam, R.id.tv_report_time));
        assertEquals("150mmHg", text(exam, R.id.tv_sbp));
        assertEquals("80次/分", text(exam, R.id.tv_pulse));
        assertEquals("57.0KG", text(exam, R.id.tv_weight));
        assertEquals(View.GONE, exam.findViewById(R.id.layout_more).getVisibility());
        // Tapping this layout expands the hidden section and changes its label.
        exam.findViewById(R.id.layout_upormore).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's clicks stay off until its post runs
        assertEquals(View.VISIBLE, exam.findViewById(R.id.layout_more).getVisibility());
        assertEquals("收起", text(exam, R.id.tv_more));
        // Shows the moisture 0.55 sent by sendWeight as a percentage.
        assertEquals("55.0%", text(exam, R.id.tv_water));
    }

    /** Pulls the list up past the footer and lets go, as a finger does to load more. */
    static void pullUp(View layout) {
        // Press at y 800, a small move, then a drag to 300 (480 px up) and a release, with events
        // 50 ms apart, so the drag passes the footer and triggers loading more.
        float[] ys = {800, 780, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // The event is recycled after dispatch, so each step gets a fresh one from obtain.
            MotionEvent e = MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
