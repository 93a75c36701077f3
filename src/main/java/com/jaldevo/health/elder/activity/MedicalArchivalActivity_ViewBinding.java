/*
 * Binds MedicalArchivalActivity's views, one click handler and a title string from an inflated
 * view hierarchy, and releases them again on unbind. The constructor looks up each required view
 * under source and writes it into the activity's package-visible fields. It then attaches a
 * debounced listener to the layout_delete view that forwards to target.onViewClicked, and reads
 * title_medical_archival from the context's resources into strTitle. unbind can succeed only once
 * per binding: it nulls the view fields and detaches the listener.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MedicalArchivalActivity_ViewBinding implements Unbinder {
  private MedicalArchivalActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View deleteView;

  @UiThread
  public MedicalArchivalActivity_ViewBinding(MedicalArchivalActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field \'layout\'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field \'refreshLayout\'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field \'recyclerview\'", RecyclerView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field \'layoutBottom\'", LinearLayout.class);
    View view;
    // This view is looked up only for its click listener. If the layout has no layout_delete view,
    // findRequiredView throws, so the binding fails instead of running without a handler.
    view = Utils.findRequiredView(source, R.id.layout_delete, "method \'onViewClicked\'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Context context = source.getContext();
    target.strTitle = context.getResources().getString(R.string.title_medical_archival);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalArchivalActivity target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // strTitle is not reset here; only the six view fields and the delete listener are cleared.
    target.tvTitle = null;
    target.toolbar = null;
    target.layout = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.layoutBottom = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
