/*
 * Wires HomeFragment to an inflated layout and later releases it. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It attaches debouncing click
 * listeners to seven views, and each one forwards to the fragment's single onViewClicked handler.
 * It also reads two colors and two strings from resources into the fragment. unbind reverses all
 * of this: it nulls the fragment's view fields, detaches every listener and drops its own view
 * references. It may run only once per binding, since a second call throws.
 */
package com.jaldevo.health.elder.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.MarqueeView;
import com.jaldevo.library.widget.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The seven clickable views are kept here only so that unbind can remove their listeners
   * afterwards.
   */
  private View viewMedication;

  private View viewDoctor;

  private View viewShopMore;

  private View viewNewsMore;

  private View viewTestMedication;

  private View viewHealthMore;

  private View viewCaseHistory;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, because the view only needs to live until its
    // listener is set and it is copied into its field.
    View view;
    // The quoted description names the field in the exception that is thrown when the id is
    // missing or the view has the wrong type, so a layout mismatch fails here rather than later as
    // a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.bgabanner, "field 'bgaBanner'", BGABanner.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.layoutRemind = Utils.findRequiredViewAsType(source, R.id.layout_remind, "field 'layoutRemind'", RelativeLayout.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.product_recyclerview, "field 'rvProducts'", RecyclerView.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.news_recyclerview, "field 'rvNews'", RecyclerView.class);
    target.rtvBpValue = Utils.findRequiredViewAsType(source, R.id.rtv_bp_value, "field 'rtvBpValue'", RoundTextView.class);
    target.rtvBsValue = Utils.findRequiredViewAsType(source, R.id.rtv_bs_value, "field 'rtvBsValue'", RoundTextView.class);
    target.rtvWeightValue = Utils.findRequiredViewAsType(source, R.id.rtv_weight_value, "field 'rtvWeightValue'", RoundTextView.class);
    target.rtvSleepValue = Utils.findRequiredViewAsType(source, R.id.rtv_sleep_value, "field 'rtvSleepValue'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_more, "method 'onViewClicked'");
    viewShopMore = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, which keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, so onViewClicked has to
        // branch on the view's id to tell tv_shop_more, tv_health_more and the rest apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_health_more, "method 'onViewClicked'");
    viewHealthMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_more, "method 'onViewClicked'");
    viewNewsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test_medication, "method 'onViewClicked'");
    viewTestMedication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_doctor, "method 'onViewClicked'");
    viewDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_case_history, "method 'onViewClicked'");
    viewCaseHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_medication, "method 'onViewClicked'");
    viewMedication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Strings come from Resources directly, while the colors go through ContextCompat, which
    // resolves them the same way on every API level.
    Resources res = source.getContext().getResources();
    // The two colors and two titles are copied into the fragment once at bind time; unbind leaves
    // them in place.
    target.CHECK_COLOR = ContextCompat.getColor(source.getContext(), R.color.bg_color_checked);
    target.UNCHECK_COLOR = ContextCompat.getColor(source.getContext(), R.color.bg_color_unchecked);
    target.title = res.getString(R.string.title_home);
    target.strTitle = res.getString(R.string.title_product_info);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding takes a local copy and then clears the field first, so a repeated unbind sees
    // null and throws instead of clearing the bindings twice.
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.bgaBanner = null;
    target.marqueeView = null;
    target.layoutRemind = null;
    target.rvProducts = null;
    target.rvNews = null;
    target.rtvBpValue = null;
    target.rtvBsValue = null;
    target.rtvWeightValue = null;
    target.rtvSleepValue = null;

    // Removing each listener breaks the link from the view back to the anonymous listener and,
    // through it, to the fragment; the view field is then dropped as well.
    viewShopMore.setOnClickListener(null);
    viewShopMore = null;
    viewHealthMore.setOnClickListener(null);
    viewHealthMore = null;
    viewNewsMore.setOnClickListener(null);
    viewNewsMore = null;
    viewTestMedication.setOnClickListener(null);
    viewTestMedication = null;
    viewDoctor.setOnClickListener(null);
    viewDoctor = null;
    viewCaseHistory.setOnClickListener(null);
    viewCaseHistory = null;
    viewMedication.setOnClickListener(null);
    viewMedication = null;
  }
}
