/*
 * Fills ReportDetailsActivity's view fields from a source view and reads its title string; unbind
 * later clears them. No click listeners are attached, so unbind only has fields to null. The
 * constructor is meant for the UI thread, and unbind may run once.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.CircleProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null to mark the binding as spent.
   */
  private ReportDetailsActivity target;


  @UiThread
  public ReportDetailsActivity_ViewBinding(ReportDetailsActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, with the field
    // named in the message. All three category panels must therefore exist in the layout even
    // though initView hides two of them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tvNewTime'", TextView.class);
    target.tvSbp = Utils.findRequiredViewAsType(source, R.id.tv_sbp, "field 'tvSbp'", TextView.class);
    target.tvDbp = Utils.findRequiredViewAsType(source, R.id.tv_dbp, "field 'tvDbp'", TextView.class);
    target.tvPulse = Utils.findRequiredViewAsType(source, R.id.tv_pulse, "field 'tvPulse'", TextView.class);
    // layoutBp, layoutBs and layoutFat are the panels that initView shows or hides by category.
    target.layoutBp = Utils.findRequiredViewAsType(source, R.id.layout_bp, "field 'layoutBp'", LinearLayout.class);
    target.cpBs = Utils.findRequiredViewAsType(source, R.id.cp_bs, "field 'cpBs'", CircleProgress.class);
    target.layoutBs = Utils.findRequiredViewAsType(source, R.id.layout_bs, "field 'layoutBs'", LinearLayout.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
    target.layoutFat = Utils.findRequiredViewAsType(source, R.id.layout_fat, "field 'layoutFat'", LinearLayout.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvMeasureCount = Utils.findRequiredViewAsType(source, R.id.tv_measure_count, "field 'tvMeasureCount'", TextView.class);
    target.tvBadCount = Utils.findRequiredViewAsType(source, R.id.tv_bad_count, "field 'tvBadCount'", TextView.class);
    target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Resolved through the source view's context, giving the string that the BindString annotation
    // declares for the field.
    target.title = source.getContext().getResources().getString(R.string.title_report_details);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailsActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is set to null before the fields are cleared, so any later call trips the guard.
    this.target = null;

    // Every bound view is set to null so the activity drops its references into the view tree. The
    // title string is left as it is.
    target.tvTitle = null;
    target.toolbar = null;
    target.smartrefresh = null;
    target.tvNewTime = null;
    target.tvSbp = null;
    target.tvDbp = null;
    target.tvPulse = null;
    target.layoutBp = null;
    target.cpBs = null;
    target.layoutBs = null;
    target.tvWeight = null;
    target.tvFat = null;
    target.tvBmi = null;
    target.layoutFat = null;
    target.tvReport = null;
    target.tvMeasureCount = null;
    target.tvBadCount = null;
    target.tvGoodCount = null;
    target.recyclerview = null;
  }
}
