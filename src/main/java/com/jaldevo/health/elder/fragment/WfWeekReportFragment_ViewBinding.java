/*
 * Connects WfWeekReportFragment's annotated fields and its click handler to the views in a given
 * root view. The constructor looks up each view by id, casts it into the target's field and
 * attaches debouncing click listeners to the two week buttons that forward to onViewClicked.
 * unbind clears every field and listener again and may be called only once per binding.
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

public class WfWeekReportFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. While it is null, any later unbind call fails.
     */
    private WfWeekReportFragment target;

    /**
     * Kept so unbind can detach the click listeners even after the target's own tvLeft and tvRight
     * fields are set to null.
     */
    private View tvRightView;
    private View tvLeftView;

    @UiThread
    public WfWeekReportFragment_ViewBinding(final WfWeekReportFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws if the id is missing or the view has the wrong type. The quoted text
        // names the field in that error message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'chart'", ScatterChart.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
        target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
        target.ivSelect1 = Utils.findRequiredViewAsType(source, R.id.iv_select1, "field 'ivSelect1'", ImageView.class);
        target.ivSelect2 = Utils.findRequiredViewAsType(source, R.id.iv_select2, "field 'ivSelect2'", ImageView.class);
        target.ivSelect3 = Utils.findRequiredViewAsType(source, R.id.iv_select3, "field 'ivSelect3'", ImageView.class);
        target.ivSelect4 = Utils.findRequiredViewAsType(source, R.id.iv_select4, "field 'ivSelect4'", ImageView.class);
        target.tvWeightState = Utils.findRequiredViewAsType(source, R.id.tv_weight_state, "field 'tvWeightState'", TextView.class);
        target.tvBmiState = Utils.findRequiredViewAsType(source, R.id.tv_bmi_state, "field 'tvBmiState'", TextView.class);
        target.tvFatState = Utils.findRequiredViewAsType(source, R.id.tv_fat_state, "field 'tvFatState'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // Looked up as a plain View first, because the same view serves both the tvLeft field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not shift the
        // week twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WfWeekReportFragment target = this.target;
        // A second unbind finds target already null and fails instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so the binding no longer holds the fragment.
        this.target = null;

        // Nulling the fields releases the views so the fragment does not keep a destroyed view
        // tree alive.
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
        target.tvTime = null;
        target.tvLeft = null;
        target.tvRight = null;

        // Listeners are removed before the references are dropped; otherwise the views would still
        // call into the fragment.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
