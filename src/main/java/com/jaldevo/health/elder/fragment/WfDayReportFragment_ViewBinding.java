/*
 * Binds a WfDayReportFragment's list, refresh layout and content container by id; unbind() nulls
 * those three fields once and throws if it is called again.
 */
package com.jaldevo.health.elder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WfDayReportFragment_ViewBinding implements Unbinder {
  private WfDayReportFragment target;

  @UiThread
  public WfDayReportFragment_ViewBinding(WfDayReportFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three; flContent is what the fragment returns as its state target view.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.   recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.   smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source     ,R.id.    layout, "field 'flContent'", FrameLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    WfDayReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No listeners are attached here, so unbinding only has to clear the fields.
    this.target = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.flContent = null;
  }
}
