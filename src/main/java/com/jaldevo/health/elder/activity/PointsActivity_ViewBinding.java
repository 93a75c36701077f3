/*
 * Connects PointsActivity to its layout. The constructor looks up eight display views by id and
 * stores them into the activity's fields, and it binds the sign button as both a field and a click
 * source. The task, trend and rank cards get debounced clicks that forward to onViewClicked, and
 * the title string is read from resources. The four clickable views are kept in private fields
 * here so unbind can detach their listeners. unbind may run once and throws on a second call.
 */
package com.jaldevo.health.elder.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RoundTextView;
import com.jaldevo.library.widget.RunningTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PointsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Null here means the bindings were already removed.
     */
    private PointsActivity target;

    @UiThread
    public PointsActivity_ViewBinding(PointsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'frameLayout'", FrameLayout.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", RunningTextView.class);
        target.tvSignDays = Utils.findRequiredViewAsType(source, R.id.tv_sign_days, "field 'tvSignDays'", TextView.class);
        View view;
        // rtv_sign is fetched once without a type, cast to RoundTextView for the activity field,
        // and kept raw for listener removal.
        view = Utils.findRequiredView(source, R.id.rtv_sign, "field 'roundTextView' and method 'onViewClicked'");
        target.roundTextView = Utils.castView(view, R.id.rtv_sign, "field 'roundTextView'", RoundTextView.class);
        rtvSignView = view;
        // Debounced, so a quick double tap does not open TaskActivity twice. All four views share
        // target.onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_point_task, "method 'onViewClicked'");
        taskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_point_trend, "method 'onViewClicked'");
        trendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_point_rank, "method 'onViewClicked'");
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The title comes from the source context's resources. initImmersionBar passes it to
        // setupToolbarWithTitleView as the toolbar title.
        Resources res = source.getContext().getResources();
        target.title = res.getString(R.string.title_point);
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.recyclerview = null;
        target.refreshLayout = null;
        target.scrollView = null;
        target.frameLayout = null;
        target.tvPoint = null;
        target.tvSignDays = null;
        target.roundTextView = null;

        rtvSignView.setOnClickListener(null);
        rtvSignView = null;
        taskView.setOnClickListener(null);
        taskView = null;
        trendView.setOnClickListener(null);
        trendView = null;
        rankView.setOnClickListener(null);
        rankView = null;
    }

    /**
     * Raw click-source views, declared here but assigned in the constructor. Only unbind reads
     * them.
     */
    private View rtvSignView;
    private View taskView;
    private View trendView;
    private View rankView;
}
