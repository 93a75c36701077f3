/*
 * Binds a BpReportsActivity's view fields, click handlers and resource values from an inflated
 * layout, and releases them again. The constructor looks up each required view by id and stores it
 * in the target's fields. It routes clicks on the start-date, end-date, left and right views to
 * the target's onViewClicked, and loads two colours and a title string. The four clicked views are
 * kept here so unbind can detach their listeners. unbind may succeed only once; a second call
 * throws IllegalStateException.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BpReportsActivity_ViewBinding implements Unbinder {
  private BpReportsActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; leftView and rightView have no
   * matching field on the target.
   */
  private View startDateView;
  private View endDateView;
  private View leftView;
  private View rightView;

  @UiThread
  public BpReportsActivity_ViewBinding(BpReportsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // has another type, so a layout change fails here at construction rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.layoutTodayData = Utils.findRequiredViewAsType(source, R.id.smartrefresh_day_data, "field 'layoutTodayData'", SmartRefreshLayout.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CompactCalendarView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.layoutLineData = Utils.findRequiredViewAsType(source, R.id.smartrefresh_line_data, "field 'layoutLineData'", SmartRefreshLayout.class);
    // For clickable views the lookup and cast are split so that one View both fills the target
    // field and receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    startDateView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it handled, so a quick
    // double tap reaches onViewClicked once; all four views share that method, which must tell
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chartDbp = Utils.findRequiredViewAsType(source, R.id.chart_dbp, "field 'chartDbp'", LineChart.class);
    target.chartSbp = Utils.findRequiredViewAsType(source, R.id.chart_sbp, "field 'chartSbp'", LineChart.class);
    target.chartPulse = Utils.findRequiredViewAsType(source, R.id.chart_pulse, "field 'chartPulse'", LineChart.class);
    // tv_left and tv_right are looked up only to receive clicks, so the target gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Colours and the title come from the source view's context, so they follow that context's
    // resources and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.NORMAL_COLOR = ContextCompat.getColor(context, R.color.oval_green);
    target.NO_DATA_COLOR = ContextCompat.getColor(context, R.color.window_background);
    target.title = res.getString((R.string.title_bp_report));
  }

  @CallSuper
  @Override
  public void unbind() {
    BpReportsActivity target = this.target;
    // Clearing this.target before anything else makes a repeated unbind throw instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; NORMAL_COLOR, NO_DATA_COLOR and title set in the constructor
    // stay on the target.
    target.tvTitle = null;
    target.toolbar = null;
    target.framelayout = null;
    target.layoutTodayData = null;
    target.calendar = null;
    target.recyclerview = null;
    target.tvTime = null;
    target.layoutData = null;
    target.tvNodata = null;
    target.layoutLineData = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.chartDbp = null;
    target.chartSbp = null;
    target.chartPulse = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep it reachable from the views.
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
