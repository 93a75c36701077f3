/*
 * Wires BindEquipActivity's layout. Seven views are looked up into the activity's fields, and the
 * bind button's clicks are routed to onViewClicked. unbind reverses both and may run only once.
 */
package com.jaldevo.health.elder.activity;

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

public class BindEquipActivity_ViewBinding implements Unbinder {
    private BindEquipActivity target;

    /**
     * Kept only so unbind can detach the click listener from the bind button.
     */
    private View bindView;

    @UiThread
    public BindEquipActivity_ViewBinding(final BindEquipActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.equipImage = Utils.findRequiredViewAsType(source, R.id.equip_image, "field 'equipImage'", ImageView.class);
        target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
        target.tvEquipMac = Utils.findRequiredViewAsType(source, R.id.tv_equip_mac, "field 'tvEquipMac'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        // Looked up as a plain view because the activity has no field for the button. The string
        // names the method in the exception raised if the id is missing.
        bindView = Utils.findRequiredView(source, R.id.rtv_bind, "method 'onViewClicked'");
        // The debouncing listener ignores further clicks until the next frame, so a fast double
        // tap does not send the bind request twice.
        bindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindEquipActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.layout = null;
        target.equipImage = null;
        target.tvEquipName = null;
        target.tvEquipMac = null;
        target.recyclerView = null;

        // Removing the listener drops the reference to the activity that the anonymous listener
        // holds.
        bindView.setOnClickListener(null);
        bindView = null;
    }
}
