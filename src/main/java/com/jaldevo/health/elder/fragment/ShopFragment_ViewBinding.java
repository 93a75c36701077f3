/*
 * Binds the shop screen's views into a ShopFragment with ButterKnife. The constructor looks up ten
 * required views by id and assigns them to the fragment's fields. It routes three clickable areas
 * to the fragment's single onViewClicked handler and reads the screen title from a string
 * resource. unbind() undoes this once: it nulls the fragment's fields and detaches the listeners,
 * and a second call throws.
 */
package com.jaldevo.health.elder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind() so the clearing step can reach the fragment; null afterwards marks this
   * binding as spent.
   */
  private ShopFragment target;

  /**
   * The three clickable views are kept here, not on the fragment, only so unbind() can remove
   * their listeners later.
   */
  private View layoutLeftView;
  private View llSearchView;
  private View layoutCartView;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error, so a layout mismatch fails at bind time instead
    // of surfacing later as a null.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.leftRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_left, "field 'leftRecyclerview'", RecyclerView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvProductNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tvProductNumber'", RoundTextView.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.bgabanner, "field 'bgaBanner'", BGABanner.class);
    target.gridRecyclerview = Utils.findRequiredViewAsType(source, R.id.grid_recyclerview, "field 'gridRecyclerview'", RecyclerView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
     View view;
    // All three areas call the same onViewClicked, which has to tell them apart by the clicked
    // view's id; DebouncingOnClickListener drops further clicks until its posted re-enable runs on
    // the main thread.
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onViewClicked'");
    layoutLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cart, "method 'onViewClicked'");
    layoutCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Read once from resources at bind time, so the title follows the locale in effect when the
    // view is bound.
    target.title = source.getContext().getResources().getString(R.string.title_shop);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared so the fields can still be nulled through
    // it; a second call finds null here and throws.
    ShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mDrawerLayout = null;
    target.leftRecyclerview = null;
    target.tvSearch = null;
    target.toolbar = null;
    target.tvProductNumber = null;
    target.smartrefresh = null;
    target.scrollView = null;
    target.bgaBanner = null;
    target.gridRecyclerview = null;
    target.recyclerview = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so these views
    // no longer keep the fragment reachable.
    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    layoutCartView.setOnClickListener(null);
    layoutCartView = null;
  }
}
