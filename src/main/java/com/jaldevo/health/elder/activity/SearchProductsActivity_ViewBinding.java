/*
 * Butter Knife binding for SearchProductsActivity. The constructor finds each view in the source
 * view by id, casts it to the field's type and assigns it to the activity. It then reads the title
 * string resource through the source view's context. unbind clears those view references exactly
 * once; calling it again throws IllegalStateException, because the stored target has already been
 * set to null.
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
import com.jaldevo.health.elder.view.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @desc: Butterknife辅助类
 */
public class SearchProductsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, and that is how a repeated unbind is
     * detected.
     */
    private SearchProductsActivity target;

    @UiThread
    public SearchProductsActivity_ViewBinding(SearchProductsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view has
        // the wrong type. The quoted field name goes into that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);

        Context context = source.getContext();
        // The title comes from the resources of the source view's context. Because it is a string
        // rather than a view, unbind does not clear it.
        target.title = context.getResources().getString(R.string.title_search_products);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchProductsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call fails even though the
        // view fields are nulled afterwards.
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.searchView = null;
        target.layout = null;
        target.smartrefresh = null;
        target.recyclerview = null;
    }
}
