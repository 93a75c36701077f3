/*
 * Connects DiseaseCategoryActivity to its inflated layout. The constructor looks up five views by
 * id, stores them in the activity's fields and resolves the title string once. unbind clears those
 * view fields and allows itself to run only once.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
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

public class DiseaseCategoryActivity_ViewBinding implements Unbinder {
  private DiseaseCategoryActivity target;

  @UiThread
  public DiseaseCategoryActivity_ViewBinding(DiseaseCategoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    Context context = source.getContext();
    // The title is read from resources once at bind time, so strTitle is already set when
    // initImmersionBar uses it.
    target.strTitle = context.getResources().getString(R.string.title_disease_category);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseCategoryActivity target = this.target;
    // Clearing target first makes a second unbind call fail at this check instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are dropped; strTitle keeps its value because it holds no view.
    target.tvTitle = null;
    target.toolbar = null;
    target.layout = null;
    target.smartrefresh = null;
    target.recyclerview = null;
  }
}
