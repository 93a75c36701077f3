/*
 * Binds the registration screen's views from a source view into RegistActivity's fields and reads
 * its title string. Clicks on the send, register, go-to-login and agreement views all go to the
 * single target.onViewClicked, which tells them apart by the clicked view. The four clickable
 * views are kept in fields only so that unbind can detach their listeners later. The constructor
 * is meant for the UI thread, and unbind may run once.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RoundTextView;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null to mark the binding as cleared.
   */
  private RegistActivity target;

  /**
   * These clickable views are kept so unbind can remove their listeners. btn_send is both a field
   * and a click target; the other three are click targets only.
   */
  private View sendView;
  private View registView;
  private View goLoginView;
  private View agreementView;

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing or the
    // view has another type. A layout change therefore fails at bind time rather than as a later
    // NullPointerException.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    // One lookup serves both the btnSend field and its click listener, and castView then checks
    // the type.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", RoundTextView.class);
    sendView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // guards against a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etRepwd = Utils.findRequiredViewAsType(source, R.id.et_repwd, "field 'etRepwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "method 'onViewClicked'");
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_login, "method 'onViewClicked'");
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.strTitle = source.getContext().getResources().getString(R.string.title_regist);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so any later call trips the guard above.
    this.target = null;

    target.layout = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etName = null;
    target.etMobile = null;
    target.etAuthCode = null;
    target.btnSend = null;
    target.etPwd = null;
    target.etRepwd = null;

    // Each listener is detached before its view is dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    sendView.setOnClickListener(null);
    sendView = null;
    registView.setOnClickListener(null);
    registView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
