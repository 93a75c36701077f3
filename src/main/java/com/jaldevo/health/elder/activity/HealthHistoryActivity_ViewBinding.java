/*
 * Connects a HealthHistoryActivity to its layout by looking up five required views by id into the
 * activity's fields and loading its title string; unbind nulls those view fields and may be called
 * only once, failing with IllegalStateException on a second call.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthHistoryActivity_ViewBinding implements Unbinder {
  private HealthHistoryActivity target;

  @UiThread
  public HealthHistoryActivity_ViewBinding(HealthHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws when the view is missing or has another type, and the text names the
    // field for that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.strTitle = source.getContext().getResources().getString(R.string.title_health_history);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind reaches the exception above.
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.layout = null;
    target.smartrefresh = null;
    target.recyclerview = null;
  }
}
