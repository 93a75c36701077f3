/*
 * Binds BsReportActivity. The constructor fills the toolbar, title, placeholder view, tab layout
 * and pager fields by id, and loads the tab title array and the screen title from resources.
 * unbind clears the view fields once and throws if it is called again.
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

public class BsReportActivity_ViewBinding implements Unbinder {
  private BsReportActivity target;

  @UiThread
  public BsReportActivity_ViewBinding(BsReportActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The placeholder is bound as a plain View with no cast, because the activity only passes it
    // to the status bar setup.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    Resources res = source.getContext().getResources();
    target.tabTitles = res.getStringArray(R.array.arr_tablayout);
    target.strTitle = res.getString(R.string.title_bs_report);
  }

  @Override
  @CallSuper
  public void unbind() {
    BsReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated call throw instead of clearing the fields twice.
    this.target = null;

    // Only view references are released; the string array and the title string stay as they are.
    target.tvTitle = null;
    target.toolbar = null;
    target.view = null;
    target.mTablayout = null;
    target.viewpager = null;
  }
}
