/*
 * Connects NewsInfoActivity to its layout: it looks up seven views by id and attaches a click
 * listener to the share button that forwards to onViewClicked. It also reads the title string from
 * the root view's resources. unbind() clears the view fields and detaches the share listener,
 * keeping the button reference for that purpose.
 */
package com.jaldevo.health.elder.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsInfoActivity_ViewBinding implements Unbinder {
    private NewsInfoActivity target;

    /**
     * Kept only so unbind can remove the listener it installs.
     */
    private View shareView;

    @UiThread
    public NewsInfoActivity_ViewBinding(final NewsInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_news_source, "field 'tvSource'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tvTime'", TextView.class);
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.fabtn_share, "method 'onViewClicked'");
        shareView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so one quick double tap doesn't
        // start onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        Resources res = source.getContext().getResources();
        // The string is a plain value, so unbind leaves it in place.
        target.strTitle = res.getString(R.string.title_news_info);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.tvContent = null;
        target.tvName = null;
        target.tvSource = null;
        target.tvTime = null;
        target.smartrefresh = null;

        this.shareView.setOnClickListener(null);
        this.shareView = null;
    }
}
