/*
 * Connects AddressActivity's annotated fields to its layout. The constructor finds the title,
 * toolbar, frame, list and refresh views inside source by id, casts each one to its field's type
 * and fails if any is missing. It then loads the empty-state and title strings from the resources
 * of source's context. unbind clears only the five view fields and leaves the two strings set.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'frameLayout'", FrameLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.emptyText = res.getString(R.string.address_empty);
    target.strTitle = res.getString(R.string.title_address);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // Bindings can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.frameLayout = null;
    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
