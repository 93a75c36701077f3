/*
 * Connects ProductListActivity's five @BindView fields to views found by id under a source view,
 * and clears them again on unbind. Utils.findRequiredViewAsType looks up each id and casts the
 * view to the field's type. In Butter Knife it throws if the view is absent or of another type,
 * naming the field in the message. unbind may run only once, because it nulls the activity
 * reference before clearing the fields.
 */
package com.jaldevo.health.elder.activity;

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

public class ProductListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call sees null and throws.
     */
    private ProductListActivity activity;

    @UiThread
    public ProductListActivity_ViewBinding(ProductListActivity activity, View source) {
        this.activity = activity;
        // Each id must exist in `source`; the string names the field for the error raised when it
        // does not.
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        activity.flContent = Utils.findRequiredViewAsType(source, R.id.layout, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductListActivity target = this.activity;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so later calls fail fast.
        this.activity = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.recyclerview = null;
        target.refreshLayout = null;
        target.flContent = null;
    }
}
