/*
 * Wires TaskActivity to its layout. The constructor finds each required view by id under the
 * source view, casts it to the field's type and stores it, then loads the title text from a string
 * resource. unbind releases the view fields again.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;

public class TaskActivity_ViewBinding implements Unbinder {
  private TaskActivity target;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout that drops
    // one of these ids fails here, when the screen is built.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tv_total_points, "field 'tvTotalPoints'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    
    target.title = source.getContext().getResources().getString(R.string.title_task);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call ends in this exception
    // rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are released here; the title string stays set.
    target.layout = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvPoints = null;
    target.tvTotalPoints = null;
    target.recyclerview = null;
  }
}
