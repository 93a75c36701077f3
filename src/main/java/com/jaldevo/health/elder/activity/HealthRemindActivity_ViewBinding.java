/*
 * Butter Knife binding for HealthRemindActivity. The constructor looks up every required view in
 * source, assigns them to the activity's fields, sets a click listener on the add-medicine view
 * and loads the title string. unbind clears those fields and removes the listener, and it may be
 * called only once.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;

public class HealthRemindActivity_ViewBinding implements Unbinder {
    private HealthRemindActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View addMedicineView;

    @UiThread
    public HealthRemindActivity_ViewBinding(final HealthRemindActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rll_add_medicineine, "method 'onViewClicked'");
        addMedicineView = view;
        // The debouncing listener ignores repeated clicks in quick succession, so a double tap
        // opens the create screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        Context context = source.getContext();
        // Loads the title that HealthRemindActivity declares with @BindString.
        target.title = context.getResources().getString(R.string.title_remind);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthRemindActivity target = this.target;
        // A second unbind fails here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.recyclerview = null;
        target.layout = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // class.
        addMedicineView.setOnClickListener(null);
        addMedicineView = null;
    }
}
