/*
 * Connects CommentActivity's annotated fields to the views of a given root view and clears them
 * again later. The constructor looks up five views by id with their expected types and reads the
 * title string from the root view's resources. unbind nulls the five view fields and may run only
 * once.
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

public class CommentActivity_ViewBinding implements Unbinder {
    private CommentActivity target;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target, View source) {
        // Keeping the target lets unbind reach it, and a non-null value marks the bindings as
        // live.
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.flLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'flLayout'", FrameLayout.class);
        // The title string comes from resources rather than a view, and unbind does not clear it.
        target.strTitle = source.getContext().getResources().getString(R.string.title_comment);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity target = this.target;
        // After the first unbind the target is null, so a second call throws instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.recyclerview = null;
        target.smartRefreshLayout = null;
        target.flLayout = null;
    }
}
