/*
 * Connects the profile screen's layout to a MeFragment instance: the constructor looks up each
 * view by id in the given root, stores it in the fragment's fields, and routes clicks on the
 * header image and seven layout rows to the fragment's single onClick(View) method. The views that
 * received listeners are kept in private fields so that unbind() can detach those listeners later.
 * The constructor must run on the UI thread after the layout is inflated, and unbind() may run at
 * most once per instance.
 */
package com.jaldevo.health.elder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Each of these eight fields holds a view that was given a click listener, so unbind() can
   * remove the listener even after the fragment's own fields are nulled.
   */
  private View viewIvHeader;

  private View viewLayoutEquip;

  private View viewLayoutAddress;

  private View viewLayoutOrder;

  private View viewLayoutFeedback;

  private View viewLayoutPoints;

  private View viewLayoutQrcode;

  private View viewLayoutHealth;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The header image is both a bound field and a click source, so it is fetched once as a plain
    // View, then cast for the field and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", RoundedImageView.class);
    viewIvHeader = view;
    // DebouncingOnClickListener drops further clicks that arrive before its posted re-enable runs,
    // a gate shared by all such listeners, so a fast double tap across these rows reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.tvEquipCount = Utils.findRequiredViewAsType(source, R.id.tv_equip_count, "field 'tvEquipCount'", TextView.class);
    // The layout rows are click targets only and have no fragment field; onClick must tell them
    // apart through v.getId().
    view = Utils.findRequiredView(source, R.id.layout_equip, "method 'onClick'");
    viewLayoutEquip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClick'");
    viewLayoutAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order, "method 'onClick'");
    viewLayoutOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onClick'");
    viewLayoutFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_points, "method 'onClick'");
    viewLayoutPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qrcode, "method 'onClick'");
    viewLayoutQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_health, "method 'onClick'");
    viewLayoutHealth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Clearing this.target first makes a second unbind() call fail at this check instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framelayout = null;
    target.toolbar = null;
    target.ivHeader = null;
    target.tvUsername = null;
    target.ivGender = null;
    target.tvOrderCount = null;
    target.tvPoints = null;
    target.tvEquipCount = null;

    // Removing each listener drops the anonymous listeners, which capture the fragment, from views
    // that may outlive it.
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewLayoutEquip.setOnClickListener(null);
    viewLayoutEquip = null;
    viewLayoutAddress.setOnClickListener(null);
    viewLayoutAddress = null;
    viewLayoutOrder.setOnClickListener(null);
    viewLayoutOrder = null;
    viewLayoutFeedback.setOnClickListener(null);
    viewLayoutFeedback = null;
    viewLayoutPoints.setOnClickListener(null);
    viewLayoutPoints = null;
    viewLayoutQrcode.setOnClickListener(null);
    viewLayoutQrcode = null;
    viewLayoutHealth.setOnClickListener(null);
    viewLayoutHealth = null;
  }
}
