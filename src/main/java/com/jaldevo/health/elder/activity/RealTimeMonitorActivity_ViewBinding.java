/*
 * Connects RealTimeMonitorActivity's eight @BindView fields to views found by id under a source
 * view, and fills the @BindString field from the app resources. The string is resolved through the
 * source view's Context. Butter Knife's Utils.findRequiredViewAsType throws if an id is missing or
 * the view has another type. unbind clears the eight view fields but leaves `strTitle` set, and it
 * throws if called a second time because the activity reference is nulled on the first call.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;

public class RealTimeMonitorActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is what makes a second unbind throw.
     */
    private RealTimeMonitorActivity activity;

    @UiThread
    public RealTimeMonitorActivity_ViewBinding(RealTimeMonitorActivity activity, View source) {
        this.activity = activity;
        // The ids must all exist under `source`, and each view must match the field's declared
        // type.
        activity.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.ivSleep = Utils.findRequiredViewAsType(source, R.id.iv_sleep, "field 'ivSleep'", ImageView.class);
        activity.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'linearLayout'", LinearLayout.class);
        activity.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        activity.tvBreath = Utils.findRequiredViewAsType(source, R.id.tv_breath, "field 'tvBreath'", TextView.class);
        activity.tvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tvHeart'", TextView.class);
        // The title string is read through the source view's Context rather than through the
        // activity.
        Context context = source.getContext();
        activity.strTitle = context.getResources().getString(R.string.title_real_time);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealTimeMonitorActivity target = this.activity;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // Only the view fields are nulled; the string field keeps its value.
        target.layout = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.ivSleep = null;
        target.linearLayout = null;
        target.tvNotice = null;
        target.tvBreath = null;
        target.tvHeart = null;
    }
}
