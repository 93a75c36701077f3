/*
 * Connects a SleepReportActivity to the views under a root view and back out again. The
 * constructor looks up each bound view by id and stores it in the matching activity field. It sets
 * click listeners on the title layout and the today button that call onViewClicked, and fills the
 * color and string fields from resources. unbind clears those view fields and removes both
 * listeners. The binding holds the activity from construction until unbind and may be unbound only
 * once.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.CircleProgress;
import com.jaldevo.library.widget.RoundTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SleepReportActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind takes null to mean it has already run.
     */
    private SleepReportActivity target;

    /**
     * Both click views are kept only so unbind can remove their listeners.
     */
    private View viewLayoutTitle;
    private View viewToToday;

    @UiThread
    public SleepReportActivity_ViewBinding(final SleepReportActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.cpSleep = Utils.findRequiredViewAsType(source, R.id.cp_sleep, "field 'cpSleep'", CircleProgress.class);
        target.tvDeepTotaltime = Utils.findRequiredViewAsType(source, R.id.tv_deeptime, "field 'tvDeepTotaltime'", TextView.class);
        target.tvSleeptime = Utils.findRequiredViewAsType(source, R.id.tv_sleeptime, "field 'tvSleeptime'", TextView.class);
        target.tvMovecount = Utils.findRequiredViewAsType(source, R.id.tv_movecount, "field 'tvMovecount'", TextView.class);
        target.chartSleep = Utils.findRequiredViewAsType(source, R.id.chart_sleep, "field 'chartSleep'", BarChart.class);
        target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tvSleepTime'", TextView.class);
        target.tvWakeUpTime = Utils.findRequiredViewAsType(source, R.id.tv_wakeup_time, "field 'tvWakeUpTime'", TextView.class);
        target.rtvDeepPercent = Utils.findRequiredViewAsType(source, R.id.rtv_deep_percent, "field 'rtvDeepPercent'", RoundTextView.class);
        target.tvDeepTime = Utils.findRequiredViewAsType(source, R.id.tv_deep_time, "field 'tvDeepTime'", TextView.class);
        target.rtvSoftPercent = Utils.findRequiredViewAsType(source, R.id.rtv_soft_percent, "field 'rtvSoftPercent'", RoundTextView.class);
        target.tvSoftTime = Utils.findRequiredViewAsType(source, R.id.tv_soft_time, "field 'tvSoftTime'", TextView.class);
        target.rtvFirstPercent = Utils.findRequiredViewAsType(source, R.id.rtv_first_percent, "field 'rtvFirstPercent'", RoundTextView.class);
        target.tvFirstTime = Utils.findRequiredViewAsType(source, R.id.tv_first_time, "field 'tvFirstTime'", TextView.class);
        target.rtvWeakPercent = Utils.findRequiredViewAsType(source, R.id.rtv_weak_percent, "field 'rtvWeakPercent'", RoundTextView.class);
        target.tvWeakTime = Utils.findRequiredViewAsType(source, R.id.tv_weak_time, "field 'tvWeakTime'", TextView.class);
        target.layoutLeave = Utils.findRequiredViewAsType(source, R.id.layout_leave, "field 'layoutLeave'", LinearLayout.class);
        target.rtvAwaybedPercent = Utils.findRequiredViewAsType(source, R.id.rtv_awaybed_percent, "field 'rtvAwaybedPercent'", RoundTextView.class);
        target.tvAwaybedTime = Utils.findRequiredViewAsType(source, R.id.tv_awaybed_time, "field 'tvAwaybedTime'", TextView.class);
        target.tvAverHeart = Utils.findRequiredViewAsType(source, R.id.tv_aver_heart, "field 'tvAverHeart'", TextView.class);
        target.chartHeart = Utils.findRequiredViewAsType(source, R.id.chart_heart, "field 'chartHeart'", LineChart.class);
        target.tvAverBreath = Utils.findRequiredViewAsType(source, R.id.tv_aver_breath, "field 'tvAverBreath'", TextView.class);
        target.chartBreathe = Utils.findRequiredViewAsType(source, R.id.chart_breathe, "field 'chartBreathe'", LineChart.class);
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
        target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
        target.layoutCalendar = Utils.findRequiredViewAsType(source, R.id.layout_calendar, "field 'layoutCalendar'", LinearLayout.class);
        target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CompactCalendarView.class);
        target.breatRateException = Utils.findRequiredViewAsType(source, R.id.breatRateException, "field 'breatRateException'", RoundTextView.class);
        target.sleepLately = Utils.findRequiredViewAsType(source, R.id.sleepLately, "field 'sleepLately'", RoundTextView.class);
        target.heartRateException = Utils.findRequiredViewAsType(source, R.id.heartRateException, "field 'heartRateException'", RoundTextView.class);
        target.deepSleepShortly = Utils.findRequiredViewAsType(source, R.id.deepSleepShortly, "field 'deepSleepShortly'", RoundTextView.class);
        target.sleepShortly = Utils.findRequiredViewAsType(source, R.id.sleepShortly, "field 'sleepShortly'", RoundTextView.class);
        // Click targets only need to exist, so they are looked up without a type check.
        view = Utils.findRequiredView(source, R.id.layout_title, "method 'onViewClicked'");
        viewLayoutTitle = view;
        // A debouncing listener lets through one click and ignores any rapid repeat, so a double
        // tap on the title does not open and at once close the panel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The today button shares onViewClicked with the title, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_toToday, "method 'onViewClicked'");
        viewToToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Colors come through ContextCompat from the root view's context. These fill the bar
        // colors used by bindReport and the title text used by initImmersionBar.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.barDeep = ContextCompat.getColor(context, R.color.bar_deep);
        target.barSoft = ContextCompat.getColor(context, R.color.bar_soft);
        target.barWeak = ContextCompat.getColor(context, R.color.bar_weak);
        target.barFirst = ContextCompat.getColor(context, R.color.bar_first);
        target.barOutbed = ContextCompat.getColor(context, R.color.bar_outbed);
        target.strTitle = res.getString(R.string.title_sleep_report);
    }

    @Override
    @CallSuper
    public void unbind() {
        SleepReportActivity target = this.target;
        // A second unbind on the same binding throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        // Only view fields are nulled. The color ints and title string stay set, and any view
        // access after this point fails on null.
        target.tvTitle = null;
        target.toolbar = null;
        target.ivArrow = null;
        target.cpSleep = null;
        target.tvDeepTotaltime = null;
        target.tvSleeptime = null;
        target.tvMovecount = null;
        target.chartSleep = null;
        target.tvSleepTime = null;
        target.tvWakeUpTime = null;
        target.rtvDeepPercent = null;
        target.tvDeepTime = null;
        target.rtvSoftPercent = null;
        target.tvSoftTime = null;
        target.rtvFirstPercent = null;
        target.tvFirstTime = null;
        target.rtvWeakPercent = null;
        target.tvWeakTime = null;
        target.layoutLeave = null;
        target.rtvAwaybedPercent = null;
        target.tvAwaybedTime = null;
        target.tvAverHeart = null;
        target.chartHeart = null;
        target.tvAverBreath = null;
        target.chartBreathe = null;
        target.layoutData = null;
        target.tvSuggestion = null;
        target.smartrefresh = null;
        target.layoutCalendar = null;
        target.calendar = null;
        target.breatRateException = null;
        target.sleepLately = null;
        target.heartRateException = null;
        target.deepSleepShortly = null;
        target.sleepShortly = null;

        // Removing the listeners frees the views from closures that still point at the activity.
        viewLayoutTitle.setOnClickListener(null);
        viewLayoutTitle = null;
        viewToToday.setOnClickListener(null);
        viewToToday = null;
    }
}
