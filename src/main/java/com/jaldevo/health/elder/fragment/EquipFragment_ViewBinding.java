/*
 * Binds EquipFragment's eight view fields to views found by id in the inflated layout, and routes
 * clicks on rrl_unlink to onViewClicked. Each required lookup throws if the id is missing or the
 * view has another type. The unlink view is kept in a field so that unbind can remove its
 * listener. unbind clears every field and can run only once.
 */
package com.jaldevo.health.elder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipFragment_ViewBinding implements Unbinder {
  private EquipFragment target;

  /**
   * Kept after construction only so that unbind can detach the click listener from this view.
   */
  private View unlinkView;

  @UiThread
  public EquipFragment_ViewBinding(final EquipFragment target, View source) {
    this.target = target;

    target.equipImage = Utils.findRequiredViewAsType(source, R.id.equip_image, "field 'equipImage'", ImageView.class);
    target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
    target.tvEquipMac = Utils.findRequiredViewAsType(source, R.id.tv_equip_mac, "field 'tvEquipMac'", TextView.class);
    target.tvEquipTime = Utils.findRequiredViewAsType(source, R.id.tv_equip_time, "field 'tvEquipTime'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'frameLayout'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.layout_bind, "field 'bindLayout'", NestedScrollView.class);
    // The description string names the target method, so a missing rrl_unlink view is reported
    // against onViewClicked.
    unlinkView = Utils.findRequiredView(source, R.id.rrl_unlink, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so a fast double tap opens one confirm dialog.
    unlinkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipFragment target = this.target;
    // Calling unbind a second time finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.equipImage = null;
    target.tvEquipName = null;
    target.tvEquipMac = null;
    target.tvEquipTime = null;
    target.frameLayout = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.bindLayout = null;

    // The listener is removed before the field is dropped because the anonymous listener holds the
    // fragment; otherwise the view would keep the fragment reachable.
    unlinkView.setOnClickListener(null);
    unlinkView = null;
  }
}
