/*
 * Wires a BsActivity to its layout: the constructor finds each required view by id, casts it into
 * the activity's fields, hooks three clickable rows to the activity's one onViewClicked handler
 * and loads two strings from resources. unbind reverses this by clearing those fields and
 * detaching the click listeners, so the views no longer reach the activity. The constructor runs
 * once after the layout exists, and unbind may run only once after it; a second call throws.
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
import com.jaldevo.library.widget.CircleProgress;
import com.jaldevo.library.widget.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the listeners and the clearing step know which activity they serve; null
   * means the bindings are already cleared.
   */
  private BsActivity target;

  /**
   * Kept only so unbind can remove the listener set on this row; the two view fields below serve
   * the same purpose.
   */
  private View rllDeviceView;

  private View rllConnectView;

  private View rllImportView;

  /**
   * Each lookup throws if the id is absent from source or the view has another type; the quoted
   * text only names the field in that error.
   */
  @UiThread
  public BsActivity_ViewBinding(BsActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.iconEquip = Utils.findRequiredViewAsType(source, R.id.icon_equip, "field 'iconEquip'", ImageView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTip'", TextView.class);
    target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
    View view;
    // Clickable rows are found as plain views first, so the same view can be cast into a field and
    // also receive a listener.
    view = Utils.findRequiredView(source, R.id.rll_device, "field 'rllDevice' and method 'onViewClicked'");
    target.rllDevice = Utils.castView(view, R.id.rll_device, "field 'rllDevice'", RoundLinearLayout.class);
    rllDeviceView = view;
    // The debouncing listener drops a repeat click that arrives before the earlier one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_connect, "field 'rllConnect' and method 'onViewClicked'");
    target.rllConnect = Utils.castView(view, R.id.rll_connect, "field 'rllConnect'", RoundLinearLayout.class);
    rllConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tvNewTime'", TextView.class);
    target.cpBs = Utils.findRequiredViewAsType(source, R.id.cp_bs, "field 'cpBs'", CircleProgress.class);
    target.llBs = Utils.findRequiredViewAsType(source, R.id.ll_bs, "field 'llBs'", LinearLayout.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvMeasureCount = Utils.findRequiredViewAsType(source, R.id.tv_measure_count, "field 'tvMeasureCount'", TextView.class);
    target.tvBadCount = Utils.findRequiredViewAsType(source, R.id.tv_bad_count, "field 'tvBadCount'", TextView.class);
    target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
    // This row has no field in the activity and is bound only for its click, so the view is kept
    // here for unbind. All three rows share onViewClicked, which must tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.rll_import, "method 'onViewClicked'");
    rllImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The strings come from the source view's context resources, so they follow the device's
    // current configuration.
    Resources res = source.getContext().getResources();
    target.strTitle = res.getString(R.string.title_bs);
    target.topTip = res.getString(R.string.tip_upload_bs);
  }

  @Override
  @CallSuper
  public void unbind() {
    BsActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.smartrefresh = null;
    target.iconEquip = null;
    target.tvTopTip = null;
    target.tvEquipName = null;
    target.rllDevice = null;
    target.rllConnect = null;
    target.llEmpty = null;
    target.tvNewTime = null;
    target.cpBs = null;
    target.llBs = null;
    target.tvReport = null;
    target.tvMeasureCount = null;
    target.tvBadCount = null;
    target.tvGoodCount = null;

    // Detaching the listeners drops the anonymous listeners, which hold the activity, from the
    // views.
    rllDeviceView.setOnClickListener(null);
    rllDeviceView = null;
    rllConnectView.setOnClickListener(null);
    rllConnectView = null;
    rllImportView.setOnClickListener(null);
    rllImportView = null;
  }
}
