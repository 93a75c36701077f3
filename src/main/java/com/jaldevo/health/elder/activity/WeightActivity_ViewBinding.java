/*
 * Binds WeightActivity's views and its two string resources from a root view. Every view lookup is
 * required, so a missing id or a view of the wrong type fails at bind time. The device, connect
 * and import areas each get a debounced listener that forwards to onViewClicked. unbind nulls
 * every bound view and detaches the three listeners; the string fields are left in place.
 */
package com.jaldevo.health.elder.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeightActivity_ViewBinding implements Unbinder {
  private WeightActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View rllDeviceView;

  private View rllConnectView;

  private View rllImportView;

  @UiThread
  public WeightActivity_ViewBinding(final WeightActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
    // rllDevice is both a bound field and a click target. It is found once as a plain View and
    // then type-checked by castView; the description string is used in the failure message.
    view = Utils.findRequiredView(source, R.id.rll_device, "field 'rllDevice' and method 'onViewClicked'");
    target.rllDevice = Utils.castView(view, R.id.rll_device, "field 'rllDevice'", RoundLinearLayout.class);
    rllDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as rllDevice: one lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.rll_connect, "field 'rllConnect' and method 'onViewClicked'");
    target.rllConnect = Utils.castView(view, R.id.rll_connect, "field 'rllConnect'", RoundLinearLayout.class);
    rllConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iconEquip = Utils.findRequiredViewAsType(source, R.id.icon_equip, "field 'iconEquip'", ImageView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTip'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.layout_weight, "field 'llWeight'", LinearLayout.class);
    target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tvNewTime'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvMeasureCount = Utils.findRequiredViewAsType(source, R.id.tv_measure_count, "field 'tvMeasureCount'", TextView.class);
    target.tvBadCount = Utils.findRequiredViewAsType(source, R.id.tv_bad_count, "field 'tvBadCount'", TextView.class);
    target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
    // The import area has a click listener but no field in the activity, so only the local
    // reference keeps it.
    view = Utils.findRequiredView(source, R.id.rll_import, "method 'onViewClicked'");
    rllImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The strings are resolved once from the root view's context at bind time.
    Resources res = source.getContext().getResources();
    target.strTitle = res.getString(R.string.title_weight);
    target.topTip = res.getString(R.string.tip_upload_weight);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; strTitle and topTip hold plain strings and stay set.
    target.tvTitle = null;
    target.toolbar = null;
    target.smartrefresh = null;
    target.tvEquipName = null;
    target.rllDevice = null;
    target.rllConnect = null;
    target.iconEquip = null;
    target.tvTopTip = null;
    target.llEmpty = null;
    target.llWeight = null;
    target.tvNewTime = null;
    target.tvWeight = null;
    target.tvFat = null;
    target.tvBmi = null;
    target.tvReport = null;
    target.tvMeasureCount = null;
    target.tvBadCount = null;
    target.tvGoodCount = null;

    // Each listener is removed before its reference is dropped, releasing the anonymous listeners
    // that hold the activity.
    rllDeviceView.setOnClickListener(null);
    rllDeviceView = null;
    rllConnectView.setOnClickListener(null);
    rllConnectView = null;
    rllImportView.setOnClickListener(null);
    rllImportView = null;
  }
}
