/*
 * Fills MoreActivity's view fields from the inflated source view and its title string from
 * resources, and unbind later nulls the view fields. Each lookup checks both the id and the view
 * type, so a layout missing one fails while binding.
 */
package com.jaldevo.health.elder.activity;

import android.content.res.Resources;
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

public class MoreActivity_ViewBinding implements Unbinder {

    private MoreActivity target;

    @UiThread
    public MoreActivity_ViewBinding(MoreActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name is put in the error message.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.flLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'flLayout'", FrameLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        Resources res = source.getContext().getResources();
        // The title comes from R.string.title_more. unbind() does not clear this string.
        target.strTitle = res.getString(R.string.title_more);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The reference is kept locally because this.target is cleared before the fields are
        // nulled.
        MoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once target is null, a repeated unbind call throws the IllegalStateException above
        // instead of touching the activity.
        this.target = null;

        target.recyclerview = null;
        target.smartRefreshLayout = null;
        target.flLayout = null;
        target.tvTitle = null;
        target.toolbar = null;
    }
}
