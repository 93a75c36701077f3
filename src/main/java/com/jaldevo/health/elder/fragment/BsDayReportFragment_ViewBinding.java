/*
 * Butter Knife binding for BsDayReportFragment. The constructor looks up each required view by id
 * and stores it in the fragment's package-visible fields. It also attaches debounced click
 * handlers to tv_left and tv_right that call onViewClicked, and resolves the two bound colors.
 * unbind undoes this by clearing the fields and detaching both click listeners; a second call
 * throws.
 */
package com.jaldevo.health.elder.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BsDayReportFragment_ViewBinding implements Unbinder {
    private BsDayReportFragment target;

    /**
     * Kept only so that unbind can detach their click listeners; the fragment has no fields for
     * these two views.
     */
    private View viewTvLeft;
    private View viewTvRight;

    @UiThread
    public BsDayReportFragment_ViewBinding(final BsDayReportFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CompactCalendarView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        viewTvLeft = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a
        // double tap does not scroll the calendar twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Colors are resolved through the layout's context with ContextCompat, so the fragment
        // receives plain ARGB ints.
        Context context = source.getContext();
        target.NORMAL_COLOR = ContextCompat.getColor(context, R.color.oval_green);
        target.NO_DATA_COLOR = ContextCompat.getColor(context, R.color.window_background);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local and nulls the field first; a repeated unbind then finds null
        // and throws instead of clearing the views twice.
        BsDayReportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerview = null;
        target.refreshLayout = null;
        target.calendar = null;
        target.tvTime = null;
        target.tvNodata = null;

        // Detaching the listeners drops their references to the fragment.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
    }
}
