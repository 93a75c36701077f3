/*
 * Binds IntegralTrendActivity's annotated fields to views under a root view and loads its title
 * string. unbind then clears the view fields, and it may be called only once.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralTrendActivity_ViewBinding implements Unbinder {
    private IntegralTrendActivity target;

    @UiThread
    public IntegralTrendActivity_ViewBinding(IntegralTrendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name labels that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The chart field is named chart, but its id is linechart; the quoted name follows the
        // field.
        target.chart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'chart'", LineChart.class);
        target.tvDayTotal = Utils.findRequiredViewAsType(source, R.id.tv_day_total, "field 'tvDayTotal'", TextView.class);
        target.tvDayHigher = Utils.findRequiredViewAsType(source, R.id.tv_day_higher, "field 'tvDayHigher'", TextView.class);
        target.tvMonthTotal = Utils.findRequiredViewAsType(source, R.id.tv_month_total, "field 'tvMonthTotal'", TextView.class);
        target.tvMonthAver = Utils.findRequiredViewAsType(source, R.id.tv_month_aver, "field 'tvMonthAver'", TextView.class);
        target.tvWeekTotal = Utils.findRequiredViewAsType(source, R.id.tv_week_total, "field 'tvWeekTotal'", TextView.class);
        target.tvWeekAver = Utils.findRequiredViewAsType(source, R.id.tv_week_aver, "field 'tvWeekAver'", TextView.class);
        // This refresh layout is also the activity's state-view target, so it must be bound before
        // any state is shown.
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);

        Context context = source.getContext();
        // The title is read through the root view's context.
        target.title = context.getResources().getString(R.string.title_trend);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralTrendActivity target = this.target;
        // target is nulled first, so a repeated unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only views are cleared; the title string stays on the activity.
        target.tvTitle = null;
        target.toolbar = null;
        target.chart = null;
        target.tvDayTotal = null;
        target.tvDayHigher = null;
        target.tvMonthTotal = null;
        target.tvMonthAver = null;
        target.tvWeekTotal = null;
        target.tvWeekAver = null;
        target.smartrefresh = null;
    }
}
