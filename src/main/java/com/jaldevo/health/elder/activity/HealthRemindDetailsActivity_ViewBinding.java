/*
 * Butter Knife binding for HealthRemindDetailsActivity. The constructor assigns the six required
 * views to the activity, routes clicks on the status view to onViewClicked and loads the title
 * string. unbind nulls those fields and removes the listener, and it fails if it is called twice.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthRemindDetailsActivity_ViewBinding implements Unbinder {
    private HealthRemindDetailsActivity target;

    /**
     * Kept so unbind can remove the click listener from the status view.
     */
    private View remindStatusView;

    @UiThread
    public HealthRemindDetailsActivity_ViewBinding(final HealthRemindDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'tvRemindTime'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both.
        view = Utils.findRequiredView(source, R.id.tv_remind_status, "field 'tvRemindStatus' and method 'onViewClicked'");
        // castView throws if the view found under tv_remind_status is not a RoundTextView.
        target.tvRemindStatus = Utils.castView(view, R.id.tv_remind_status, "field 'tvRemindStatus'", RoundTextView.class);
        remindStatusView = view;
        // The debouncing listener ignores clicks in quick succession. This works alongside
        // onViewClicked disabling the button, so one tap sends one completion.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        Context context = source.getContext();
        // Loads the title that the activity declares with @BindString.
        target.title = context.getResources().getString(R.string.title_remind);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthRemindDetailsActivity target = this.target;
        // A second unbind fails here, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.recyclerview = null;
        target.refreshLayout = null;
        target.tvRemindTime = null;
        target.tvRemindStatus = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // class.
        remindStatusView.setOnClickListener(null);
        remindStatusView = null;
    }
}
