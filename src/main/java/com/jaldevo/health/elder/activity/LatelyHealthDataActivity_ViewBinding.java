/*
 * Binds LatelyHealthDataActivity's annotated fields to views under a root view and loads its title
 * string. unbind then clears the view fields, and it may be called only once.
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

public class LatelyHealthDataActivity_ViewBinding implements Unbinder {
    private LatelyHealthDataActivity target;

    @UiThread
    public LatelyHealthDataActivity_ViewBinding(LatelyHealthDataActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name labels that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The id layout is bound as a FrameLayout; this is the view the activity uses as its
        // state-view target.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'frameLayout'", FrameLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);

        Context context = source.getContext();
        // The title text is read through the root view's context.
        target.title = context.getResources().getString(R.string.title_health_data);
    }

    @Override
    @CallSuper
    public void unbind() {
        LatelyHealthDataActivity target = this.target;
        // target is nulled first, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are cleared; the title string stays on the activity.
        target.tvTitle = null;
        target.toolbar = null;
        target.frameLayout = null;
        target.recyclerview = null;
        target.refreshLayout = null;
    }
}
