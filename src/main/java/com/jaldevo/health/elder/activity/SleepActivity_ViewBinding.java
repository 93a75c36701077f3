/*
 * Connects SleepActivity's annotated fields to views in the source view and wires three panels to
 * its single onViewClicked(View). The tapped view is passed along so the activity can branch on
 * its id. The title string is read from the source's resources. unbind clears every field, removes
 * the three click listeners, and throws if called a second time.
 */
package com.jaldevo.health.elder.activity;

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

public class SleepActivity_ViewBinding implements Unbinder {
  private SleepActivity target;

  /**
   * The three click views are held only so unbind can detach their listeners; the activity gets no
   * field for them.
   */
  private View unconnectView;

  private View reportView;

  private View unopenBluetoothView;

  @UiThread
  public SleepActivity_ViewBinding(final SleepActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is missing or
    // the view has another type, so a layout mismatch fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivSleep = Utils.findRequiredViewAsType(source, R.id.iv_sleep, "field 'ivSleep'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.cp_synchronizing, "field 'circleProgress'", CircleProgress.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSleepState = Utils.findRequiredViewAsType(source, R.id.tv_sleep_state, "field 'tvSleepState'", TextView.class);
    target.tvBreath = Utils.findRequiredViewAsType(source, R.id.tv_breath, "field 'tvBreath'", TextView.class);
    target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tvHeart'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Click-only views are found without a cast, and the error text names the method because no
    // field depends on them.
    view = Utils.findRequiredView(source, R.id.layout_unconnect, "method 'onViewClicked'");
    unconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the activity's switch tell the panels apart by id. Each listener is
        // debounced, so a quick double tap runs once.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'onViewClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unopen_bluetooth, "method 'onViewClicked'");
    unopenBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Read once at bind time; unbind does not clear it.
    target.strTitle = source.getContext().getResources().getString(R.string.title_sleep);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.ivSleep = null;
    target.ivRight = null;
    target.circleProgress = null;
    target.layout = null;
    target.tvState = null;
    target.tvSleepState = null;
    target.tvBreath = null;
    target.tvHeart = null;
    target.tvTip = null;

    // Listeners are removed before the references are dropped, so the panels no longer call into
    // the activity.
    unconnectView.setOnClickListener(null);
    unconnectView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    unopenBluetoothView.setOnClickListener(null);
    unopenBluetoothView = null;
  }
}
