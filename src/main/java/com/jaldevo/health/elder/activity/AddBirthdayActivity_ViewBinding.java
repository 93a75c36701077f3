/*
 * Binds AddBirthdayActivity: finds layout and layout_birthday as required views, and gives
 * btn_next and tv_skip debouncing listeners that call onViewClicked. The two button views are kept
 * only here, so unbind can detach their listeners. unbind clears the activity's fields and
 * listeners, and throws IllegalStateException if called a second time.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;

public class AddBirthdayActivity_ViewBinding implements Unbinder {
  private AddBirthdayActivity target;

  private View viewBtnNext;

  private View viewTvSkip;

  @UiThread
  public AddBirthdayActivity_ViewBinding(final AddBirthdayActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.layout_birthday, "field 'viewGroup'", ViewGroup.class);
    // Only the click method needs this view, so it is not assigned to any field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBirthdayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.viewGroup = null;

    // Detaching the listeners stops the buttons from reaching the released activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
