/*
 * Wires TempActivity's layout. Thirteen views go into fields, and the connect and import rows both
 * send clicks to onViewClicked along with the clicked view. Two strings are read from resources.
 * unbind clears the fields, detaches both listeners, and throws if called again.
 */
package com.jaldevo.health.elder.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.CircleProgress;
import com.jaldevo.library.widget.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TempActivity_ViewBinding implements Unbinder {
    private TempActivity target;

    /**
     * Held so unbind can remove the connect row's listener.
     */
    private View rllConnectView;

    /**
     * The import row has no field on the activity; this reference exists only so unbind can detach
     * its listener.
     */
    private View rllImportView;

    @UiThread
    public TempActivity_ViewBinding(final TempActivity target, View source) {
        this.target = target;

        // Reused for the two clickable rows; each is looked up once and then given a listener.
        View view;
        target.iconEquip = Utils.findRequiredViewAsType(source, R.id.iv_equip, "field 'iconEquip'", ImageView.class);
        target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
        target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_topTip, "field 'tvTopTip'", TextView.class);
        target.rllDevice = Utils.findRequiredViewAsType(source, R.id.rll_device, "field 'rllDevice'", RoundLinearLayout.class);
        target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tvNewTime'", TextView.class);
        // The field llTemp is bound from the id rl_temp, so look for that id when changing the
        // layout.
        target.llTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'llTemp'", LinearLayout.class);
        // The description names both the field and the method, and it appears in the exception if
        // the id is absent.
        view = Utils.findRequiredView(source, R.id.rll_connect, "field 'rllConnect' and method 'onViewClicked'");
        // castView checks that the found view is a RoundLinearLayout and throws, naming the field,
        // if it is not.
        target.rllConnect = Utils.castView(view, R.id.rll_connect, "field 'rllConnect'", RoundLinearLayout.class);
        rllConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing the clicked view lets the one handler know which of the two rows was
                // tapped.
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.cpTemp = Utils.findRequiredViewAsType(source, R.id.cp_temp, "field 'cpTemp'", CircleProgress.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rll_import, "method 'onViewClicked'");
        rllImportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The strings are read through the source view's context, so they follow that context's
        // locale and configuration.
        Resources res = source.getContext().getResources();
        target.strTitle = res.getString(R.string.title_temp);
        target.topTip = res.getString(R.string.top_tip_temp);
    }

    @Override
    @CallSuper
    public void unbind() {
        TempActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        target.iconEquip = null;
        target.tvEquipName = null;
        target.tvTopTip = null;
        target.rllDevice = null;
        target.tvNewTime = null;
        target.llTemp = null;
        target.rllConnect = null;
        target.recyclerView = null;
        target.cpTemp = null;
        target.llEmpty = null;
        target.smartrefresh = null;
        target.toolbar = null;
        target.tvTitle = null;

        // Listeners are removed before the references are dropped, so after this the rows no
        // longer call into the activity.
        rllConnectView.setOnClickListener(null);
        rllConnectView = null;
        rllImportView.setOnClickListener(null);
        rllImportView = null;
    }
}
