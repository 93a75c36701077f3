/*
 * Butter Knife binding for InquiryActivity. The constructor assigns the five required views to the
 * activity's fields and loads its title string. unbind nulls those fields and fails if it is
 * called a second time.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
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

/**
 * No click handlers are bound for this activity, so no view is kept for later cleanup.
 */
public class InquiryActivity_ViewBinding implements Unbinder {
    private InquiryActivity target;


    @UiThread
    public InquiryActivity_ViewBinding(InquiryActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.flLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'flLayout'", FrameLayout.class);
        Context context = source.getContext();
        // Loads the title that the activity declares with @BindString.
        target.strTitle = context.getResources().getString(R.string.title_inquiry);
    }

    @Override
    @CallSuper
    public void unbind() {
        InquiryActivity target = this.target;
        // A second unbind fails here, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.recyclerview = null;
        target.smartRefreshLayout = null;
        // Nothing else needs releasing, since this binding set no listeners.
        target.flLayout = null;

    }
}
