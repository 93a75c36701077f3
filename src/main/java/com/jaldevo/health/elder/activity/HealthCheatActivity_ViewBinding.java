/*
 * Connects a HealthCheatActivity to its layout. The constructor looks up each required view by id
 * into the activity's fields, routes clicks on the delete layout to onViewClicked and loads the
 * title string. unbind undoes this by nulling the view fields and detaching the click listener,
 * and may run only once.
 */
package com.jaldevo.health.elder.activity;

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

public class HealthCheatActivity_ViewBinding implements Unbinder {
  private HealthCheatActivity target;

  /**
   * Kept so unbind can remove the listener from the delete layout.
   */
  private View deleteView;

  @UiThread
  public HealthCheatActivity_ViewBinding(final HealthCheatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has another type,
    // naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.layout, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_delete, "method 'onViewClicked'");
    deleteView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = source.getContext().getResources().getString(R.string.title_health_cheat);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCheatActivity target = this.target;
    // target is nulled on the first call, so a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.layoutBottom = null;
    target.flContent = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
