/*
 * Finds EquipActivity's toolbar, title view, tab layout and view pager in the source view and
 * stores them, together with the equip titles array and title string from resources. unbind nulls
 * the four view fields and throws if it is called again.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;

public class EquipActivity_ViewBinding implements Unbinder {
  private EquipActivity target;

  @UiThread
  public EquipActivity_ViewBinding(EquipActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // EquipActivity builds one page per entry, so this array's length sets the page count.
    target.titles = res.getStringArray(R.array.equip_titles);
    target.title = res.getString(R.string.title_equips);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of running again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
