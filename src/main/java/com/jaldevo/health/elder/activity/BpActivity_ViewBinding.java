/*
 * Connects a BpActivity to its layout. The constructor stores typed views on the activity's fields
 * and attaches click listeners to three views, then copies two strings onto the activity. The
 * binding keeps the activity and the three clicked views as its state. unbind clears the
 * activity's view fields and detaches the listeners. All three listeners send clicks to the
 * activity's single onViewClicked, which has to tell the views apart by the clicked view.
 */
package com.jaldevo.health.elder.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Also keeps the three clickable views so that unbind can detach their listeners.
 */
public class BpActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as "already unbound" and throws.
     */
    private BpActivity target;
    /**
     * The binding keeps the raw views that carry listeners, because unbind must detach those
     * listeners even though the activity may have no field for them.
     */
    private View deviceView;
    private View connectView;
    private View importView;

    @UiThread
    public BpActivity_ViewBinding(final BpActivity target, View source) {
        this.target = target;

        // One local view is reused for each of the three clickable views in turn, and each one is
        // saved into its own field right after lookup.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
        target.iconEquip = Utils.findRequiredViewAsType(source, R.id.icon_equip, "field 'iconEquip'", ImageView.class);
        target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTip'", TextView.class);
        target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
        // The view is looked up untyped and then cast, because the raw View carries the listener
        // while the activity field needs the RoundLinearLayout type. The description names both
        // the field and the method so that a missing id reports both.
        view = Utils.findRequiredView(source, R.id.rll_device, "field 'rllDevice' and method 'onViewClicked'");
        target.rllDevice = Utils.castView(view, R.id.rll_device, "field 'rllDevice'", RoundLinearLayout.class);
        deviceView = view;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before it forwards the
        // click to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // The captured target is why the constructor's parameter is final; the listener
                // holds a reference to the activity until unbind removes it.
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rll_connect, "field 'rllConnect' and method 'onViewClicked'");
        target.rllConnect = Utils.castView(view, R.id.rll_connect, "field 'rllConnect'", RoundLinearLayout.class);
        connectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // This is a plain field lookup with no listener, so unbind only sets the field back to
        // null for it.
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tvNewTime'", TextView.class);
        target.tvSbp = Utils.findRequiredViewAsType(source, R.id.tv_sbp, "field 'tvSbp'", TextView.class);
        target.tvDbp = Utils.findRequiredViewAsType(source, R.id.tv_dbp, "field 'tvDbp'", TextView.class);
        target.tvPulse = Utils.findRequiredViewAsType(source, R.id.tv_pulse, "field 'tvPulse'", TextView.class);
        target.llBp = Utils.findRequiredViewAsType(source, R.id.ll_bp, "field 'llBp'", LinearLayout.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
        target.tvMeasureCount = Utils.findRequiredViewAsType(source, R.id.tv_measure_count, "field 'tvMeasureCount'", TextView.class);
        target.tvBadCount = Utils.findRequiredViewAsType(source, R.id.tv_bad_count, "field 'tvBadCount'", TextView.class);
        target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
        // rll_import gets a listener but no activity field, so importView is the only handle the
        // binding has for detaching it later.
        view = Utils.findRequiredView(source, R.id.rll_import, "method 'onViewClicked'");
        importView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });

        // These strings are plain values that unbind never clears.
        Resources res = source.getContext().getResources();
        // The title and top tip are read from the source view's resources once, when the binding
        // is built.
        target.strTitle = res.getString(R.string.title_bp);
        target.topTip = res.getString(R.string.tip_upload_bp);
    }

    @Override
    @CallSuper
    public void unbind() {
        BpActivity target = this.target;
        // A second unbind fails here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.smartrefresh = null;
        target.iconEquip = null;
        target.tvTopTip = null;
        target.tvEquipName = null;
        target.rllDevice = null;
        target.rllConnect = null;
        target.llEmpty = null;
        target.tvNewTime = null;
        target.tvSbp = null;
        target.tvDbp = null;
        target.tvPulse = null;
        target.llBp = null;
        target.tvReport = null;
        target.tvMeasureCount = null;
        target.tvBadCount = null;
        target.tvGoodCount = null;

        // The listeners are detached after the fields are cleared. Each listener captures the
        // activity, so a view left with one would keep the activity reachable; the view references
        // are then dropped as well.
        deviceView.setOnClickListener(null);
        deviceView = null;
        connectView.setOnClickListener(null);
        connectView = null;
        importView.setOnClickListener(null);
        importView = null;
    }
}
