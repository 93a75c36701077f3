/*
 * Fills MinePackageActivity's five view fields from the inflated source view and its two strings
 * from resources, and unbind later clears the view fields. Each view is looked up by id and
 * checked against the field's type, so a layout without one of these ids fails during binding.
 * unbind may run only once, because the second call finds target already null.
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

public class MinePackageActivity_ViewBinding implements Unbinder {

    private MinePackageActivity target;

    @UiThread
    public MinePackageActivity_ViewBinding(MinePackageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name is put in the error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);

        // title comes from R.string.title_package and emptyText from R.string.package_empty. unbind()
        // does not clear either string.
        Resources res = source.getContext().getResources();
        target.title = res.getString(R.string.title_package);
        target.emptyText = res.getString(R.string.package_empty);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy is kept because this.target is cleared before the fields are nulled.
        MinePackageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw the IllegalStateException above.
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.layout = null;
        target.recyclerview = null;
        target.refreshLayout = null;
    }
}
