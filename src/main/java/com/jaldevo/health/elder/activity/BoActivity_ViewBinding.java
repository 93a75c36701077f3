/*
 * Connects a BoActivity to its inflated layout. The constructor looks up each required view by id,
 * checks its type and stores it on the activity's fields, then copies colour and string resources
 * onto the activity. The only state the binding keeps is its reference to the activity. unbind
 * uses that reference to set the view fields back to null, so each binding is built once and
 * unbound once.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.indicator.CircleIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds BoActivity's views, colours and strings from the source view. unbind releases only the view
 * fields.
 */
public class BoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind tells that it
     * has already run.
     */
    private BoActivity target;

    @UiThread
    public BoActivity_ViewBinding(BoActivity target, View source) {
        this.target = target;

        // The quoted field description is the text ButterKnife puts in its error when the id is
        // missing from the layout or the view has another type, so a layout mismatch fails here at
        // bind time rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
        // The ids ci_1, ci_2 and ci_3 go to the oxygen, pulse and temperature indicators in that
        // order; reordering the ids swaps which indicator each field points at.
        target.oxygenIndicator = Utils.findRequiredViewAsType(source, R.id.ci_1, "field 'oxygenIndicator'",
                CircleIndicator.class);
        target.pulseIndicator = Utils.findRequiredViewAsType(source, R.id.ci_2, "field 'pulseIndicator'",
                CircleIndicator.class);
        target.tempIndicator = Utils.findRequiredViewAsType(source, R.id.ci_3, "field 'tempIndicator'",
                CircleIndicator.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);

        // Colours and strings are read once, at bind time, from the source view's context. unbind
        // leaves them set.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mCircleGreen = ContextCompat.getColor(context, R.color.circle_green);
        target.mCircleYellow = ContextCompat.getColor(context, R.color.circle_yellow);
        target.mCircleRed = ContextCompat.getColor(context, R.color.circle_red);
        target.mCircleBlue = ContextCompat.getColor(context, R.color.circle_blue);
        target.strTitle = res.getString(R.string.title_bo);
        target.topTip = res.getString(R.string.tip_upload_bo);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied into a local so that this.target can be cleared first while the
        // activity's fields are still reachable through the local.
        BoActivity target = this.target;
        // unbind can run only once. The target is nulled before the fields, so a second call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.smartrefresh = null;
        target.oxygenIndicator = null;
        target.pulseIndicator = null;
        target.tempIndicator = null;
        target.recyclerView = null;
    }
}
