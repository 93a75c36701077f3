/*
 * Butter Knife binding for BsWeekReportFragment. The constructor assigns every required view to
 * the fragment's fields. The tv_left and tv_right views are both stored as fields and given
 * debounced click handlers that call onViewClicked. unbind clears all the fields and detaches the
 * two listeners, and throws if the bindings were already cleared.
 */
package com.jaldevo.health.elder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.github.mikephil.charting.charts.BarChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BsWeekReportFragment_ViewBinding implements Unbinder {
    private BsWeekReportFragment target;

    /**
     * Kept separately from the fragment's tvLeft/tvRight so that unbind can still detach the
     * listeners after nulling those fields.
     */
    private View viewTvRight;
    private View viewTvLeft;

    @UiThread
    public BsWeekReportFragment_ViewBinding(final BsWeekReportFragment target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks the id or the view has a different type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // A single lookup serves both the field and the click method; castView then checks that
        // the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        viewTvLeft = view;
        // The debounced listener ignores a click that comes right after another one, so one tap
        // moves only one week.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before clearing makes a second unbind call fail with the exception above.
        BsWeekReportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.flContent = null;
        target.tvDesc = null;
        target.chart = null;
        target.tvTime = null;
        // These fields are set to null before their click listeners are removed, through the saved
        // view references below.
        target.tvLeft = null;
        target.tvRight = null;

        // Removing the listeners drops their references to the fragment.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
    }
}
