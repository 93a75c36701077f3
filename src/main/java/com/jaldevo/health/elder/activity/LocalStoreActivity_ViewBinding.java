/*
 * Binds the store screen's views and title string into the fields of a LocalStoreActivity. The
 * constructor looks up each view by id under the given root view and checks its type, which fills
 * the text fields, the map view, the weekend row, the refresh layout and both pie charts. It then
 * reads the toolbar title from that view's resources. unbind nulls every view field and drops the
 * link to the activity. The title string is left in place, and calling unbind a second time throws
 * an IllegalStateException.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.jaldevo.health.elder.R;
import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocalStoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are active, and unbind uses it to detect a repeated call.
   */
  private LocalStoreActivity target;

  @UiThread
  public LocalStoreActivity_ViewBinding(LocalStoreActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or the view has a
    // different class, so a layout mismatch shows up when binding, not later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWeekendTime = Utils.findRequiredViewAsType(source, R.id.tv_weekend_time, "field 'tvWeekendTime'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The map view must be a TextureMapView, which is the type LocalStoreActivity forwards
    // lifecycle calls to.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", TextureMapView.class);
    target.llWeekend = Utils.findRequiredViewAsType(source, R.id.ll_weekend, "field 'llWeekend'", LinearLayout.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    // The view id is active_piechart, and the field it fills is activiesPieChart.
    target.activiesPieChart = Utils.findRequiredViewAsType(source, R.id.active_piechart, "field 'activiesPieChart'", PieChart.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved through the root view's context, so the title follows that view's configuration.
    target.title = res.getString(R.string.title_localstore);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalStoreActivity target = this.target;
    // Fails on a second call, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is set to null, and the title string keeps its value.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvWeekendTime = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvTotal = null;
    target.mapview = null;
    target.llWeekend = null;
    target.smartrefresh = null;
    target.pieChart = null;
    target.activiesPieChart = null;
  }
}
