/*
 * Connects SignUpActivity's annotated fields to views inside the given source view. Each id is
 * looked up and cast, the sign-in button gets a click listener that calls onViewClicked, and the
 * title string is read from the source's resources. unbind reverses this by clearing the fields
 * and the listener, and it may run only once.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RoundRelativeLayout;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * Kept only so that unbind can remove the click listener installed here.
   */
  private View signupView;

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type. A layout mismatch therefore fails here rather than as a later
    // null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tvSignStatus'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvSignDays = Utils.findRequiredViewAsType(source, R.id.tv_sign_days, "field 'tvSignDays'", TextView.class);
    target.tvSignPoint = Utils.findRequiredViewAsType(source, R.id.tv_sign_point, "field 'tvSignPoint'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rrl_signup, "field 'rrlSignup' and method 'onViewClicked'");
    target.rrlSignup = Utils.castView(view, R.id.rrl_signup, "field 'rrlSignup'", RoundRelativeLayout.class);
    signupView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap opens the scanner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = source.getContext().getResources().getString(R.string.title_sign_up);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.layout = null;
    target.tvSignStatus = null;
    target.vLine = null;
    target.tvSignDays = null;
    target.tvSignPoint = null;
    target.tvToday = null;
    target.rrlSignup = null;

    signupView.setOnClickListener(null);
    signupView = null;
  }
}
