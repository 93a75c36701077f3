/*
 * Connects SettingActivity to its inflated layout. The constructor looks up each required view by
 * id and assigns it to the activity field of the same name. It gives each of the nine clickable
 * rows a debouncing listener that forwards to target.onClick, and reads the title string from
 * resources. unbind reverses this by nulling the activity's fields and detaching every listener.
 * It can succeed only once, because a second call finds target null and throws.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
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
import com.jaldevo.library.widget.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings have already been
   * cleared.
   */
  private SettingActivity target;

  /**
   * Each clickable view is held only so unbind can set its click listener back to null.
   */
  private View agreementView;
  private View updatePwdView;
  private View versionView;
  private View exitView;
  private View guidePageView;
  private View clearHistoryView;
  private View bindWxView;
  private View bindWbView;
  private View bindQqView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with that id or the view is not of the
    // given class; the quoted field name goes into the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_wx_nickname, "field 'tvNickname'", TextView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_wx_header, "field 'imgHeader'", RoundedImageView.class);
    target.tvWbNickname = Utils.findRequiredViewAsType(source, R.id.tv_wb_nickname, "field 'tvWbNickname'", TextView.class);
    target.imgWbHeader = Utils.findRequiredViewAsType(source, R.id.img_wb_header, "field 'imgWbHeader'", RoundedImageView.class);
    target.tvQQNickname = Utils.findRequiredViewAsType(source, R.id.tv_qq_nickname, "field 'tvQQNickname'", TextView.class);
    target.imgQQHeader = Utils.findRequiredViewAsType(source, R.id.img_qq_header, "field 'imgQQHeader'", RoundedImageView.class);
    target.switchButtonPush = Utils.findRequiredViewAsType(source, R.id.sb_push_setting, "field 'switchButtonPush'", SwitchButton.class);
    // All nine listeners call the same onClick, which switches on the view id.
    // DebouncingOnClickListener drops a second click that arrives before clicks are re-enabled
    // after the first, so a quick double tap on a row such as exit opens one dialog.
    view = Utils.findRequiredView(source, R.id.layout_agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update_pwd, "method 'onClick'");
    updatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'onClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_guide_page, "method 'onClick'");
    guidePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_history, "method 'onClick'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bind_wx, "method 'onClick'");
    bindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bind_wb, "method 'onClick'");
    bindWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bind_qq, "method 'onClick'");
    bindQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The string binding is read from the resources of the source view's context, not looked up as
    // a view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTitle = res.getString(R.string.title_setting);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Stops a second unbind from nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the binding counts as cleared even if a later step throws.
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.layout = null;
    target.tvVersion = null;
    target.tvNickname = null;
    target.imgHeader = null;
    target.tvWbNickname = null;
    target.imgWbHeader = null;
    target.tvQQNickname = null;
    target.imgQQHeader = null;
    target.switchButtonPush = null;

    // Each view is still non-null here because the constructor assigned all nine; listeners are
    // detached before the references are dropped.
    agreementView.setOnClickListener(null);
    agreementView = null;
    updatePwdView.setOnClickListener(null);
    updatePwdView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    guidePageView.setOnClickListener(null);
    guidePageView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    bindWxView.setOnClickListener(null);
    bindWxView = null;
    bindWbView.setOnClickListener(null);
    bindWbView = null;
    bindQqView.setOnClickListener(null);
    bindQqView = null;
  }
}
