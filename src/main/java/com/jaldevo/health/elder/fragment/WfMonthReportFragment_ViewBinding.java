/*
 * Binds a WfMonthReportFragment's views by id with ButterKnife and routes taps on the
 * previous-month and next-month labels to the fragment's onViewClicked. Each label is looked up
 * once and used both as a field and as a click source. The two label views are also kept here so
 * unbind() can detach their listeners. unbind() nulls every bound field and may run only once.
 */
package com.jaldevo.health.elder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.github.mikephil.charting.charts.ScatterChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/*
* 体脂月度报表
* */
public class WfMonthReportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); the null check there is what rejects a second call.
   */
  private WfMonthReportFragment target;

  private View tvLeftView;
  private View tvRightView;

  @UiThread
  public WfMonthReportFragment_ViewBinding(final WfMonthReportFragment target, View view) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, with the
    // quoted text naming the field, so a layout mismatch fails at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipelayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.flContent = Utils.findRequiredViewAsType(view, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // The view at the linechart id must be a ScatterChart, otherwise the type check throws.
    target.chart = Utils.findRequiredViewAsType(view, R.id.linechart, "field 'chart'", ScatterChart.class);  //散点图
    target.tvWeight = Utils.findRequiredViewAsType(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(view, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(view, R.id.tv_fat, "field 'tvFat'", TextView.class);
    target.ivSelect1 = Utils.findRequiredViewAsType(view, R.id.iv_select1, "field 'ivSelect1'", ImageView.class);
    target.ivSelect2 = Utils.findRequiredViewAsType(view, R.id.iv_select2, "field 'ivSelect2'", ImageView.class);
    target.ivSelect3 = Utils.findRequiredViewAsType(view, R.id.iv_select3, "field 'ivSelect3'", ImageView.class);
    target.ivSelect4 = Utils.findRequiredViewAsType(view, R.id.iv_select4, "field 'ivSelect4'", ImageView.class);
    target.tvWeightState = Utils.findRequiredViewAsType(view, R.id.tv_weight_state, "field 'tvWeightState'", TextView.class);
    target.tvBmiState = Utils.findRequiredViewAsType(view, R.id.tv_bmi_state, "field 'tvBmiState'", TextView.class);
    target.tvFatState = Utils.findRequiredViewAsType(view, R.id.tv_fat_state, "field 'tvFatState'", TextView.class);
    // One lookup serves both the field and the listener: findRequiredView returns a plain View,
    // and castView checks that it is a TextView before it is assigned.
    View leftView = Utils.findRequiredView(view, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(leftView, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = leftView;
    // The debouncing listener drops clicks until its posted re-enable runs, so two clicks
    // delivered before then change the month only once.
    leftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View rightView = Utils.findRequiredView(view, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(rightView ,R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = rightView;
    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTime has no listener, so it is bound like the other plain fields.
    target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WfMonthReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared first, so the binding is spent while the fragment's fields are still
    // nulled through the local copy.
    this.target = null;

    target.mRefreshLayout = null;
    target.flContent = null;
    target.chart = null;
    target.tvWeight = null;
    target.tvBmi = null;
    target.tvFat = null;
    target.ivSelect1 = null;
    target.ivSelect2 = null;
    target.ivSelect3 = null;
    target.ivSelect4 = null;
    target.tvWeightState = null;
    target.tvBmiState = null;
    target.tvFatState = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvTime = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment from the two
    // label views.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

  }
}
