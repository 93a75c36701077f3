/*
 * Binds the report screen's toolbar, title, status-bar view, tabs and pager, and loads the tab
 * label array and the title string. There are no click listeners. unbind only nulls the five view
 * fields and refuses to run twice.
 */
package com.jaldevo.health.elder.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;

public class WeightReportActivity_ViewBinding implements Unbinder {
  private WeightReportActivity target;

  @UiThread
  public WeightReportActivity_ViewBinding(WeightReportActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This field is declared as a plain View, so the lookup is not type-checked.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);

    // The tab labels and title are read once at bind time from the root view's context.
    Resources res = source.getContext().getResources();
    target.tabTitles = res.getStringArray(R.array.arr_tablayout);
    target.strTitle = res.getString(R.string.title_weight_report);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightReportActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // tabTitles and strTitle are left set; only views are released.
    target.tvTitle = null;
    target.toolbar = null;
    target.view = null;
    target.mTablayout = null;
    target.viewpager = null;
  }
}
