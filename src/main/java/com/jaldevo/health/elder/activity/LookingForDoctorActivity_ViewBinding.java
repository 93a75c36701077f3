/*
 * Binds LookingForDoctorActivity's five view fields and its title string, and routes clicks on
 * three layouts to onViewClicked through DebouncingOnClickListener. unbind clears the view fields
 * and listeners; a second call throws IllegalStateException because target is nulled on the first.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LookingForDoctorActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as already cleared.
     */
    private LookingForDoctorActivity target;

    /**
     * These layouts are kept only so unbind can remove their click listeners.
     */
    private View viewLayoutSearch;
    private View viewLayoutSymptomsMore;
    private View viewLayoutDepartmentMore;

    @UiThread
    public LookingForDoctorActivity_ViewBinding(final LookingForDoctorActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing or the view has another type,
        // with the quoted text naming the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'layout'", SmartRefreshLayout.class);
        target.rvDepartment = Utils.findRequiredViewAsType(source, R.id.recyclerview_department, "field 'rvDepartment'", RecyclerView.class);
        target.rvSymptoms = Utils.findRequiredViewAsType(source, R.id.recyclerview_symptoms, "field 'rvSymptoms'", RecyclerView.class);
        // None of the three layouts has a field; each is looked up only to attach a listener that
        // forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.layout_search, "method 'onViewClicked'");
        viewLayoutSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_symptoms_more, "method 'onViewClicked'");
        viewLayoutSymptomsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_department_more, "method 'onViewClicked'");
        viewLayoutDepartmentMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The title is read from resources through the source view's context; unbind leaves
        // strTitle set because it holds no view.
        target.strTitle = source.getContext().getResources().getString(R.string.title_looking_doctor);
    }

    @Override
    @CallSuper
    public void unbind() {
        LookingForDoctorActivity target = this.target;
        // Guards against a second unbind after target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.layout = null;
        target.rvDepartment = null;
        target.rvSymptoms = null;

        // Listeners are removed before their view references are dropped, so the layouts stop
        // calling into the activity.
        viewLayoutSearch.setOnClickListener(null);
        viewLayoutSearch = null;
        viewLayoutSymptomsMore.setOnClickListener(null);
        viewLayoutSymptomsMore = null;
        viewLayoutDepartmentMore.setOnClickListener(null);
        viewLayoutDepartmentMore = null;
    }
}
