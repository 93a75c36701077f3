/*
 * Wires AddFamilyActivity's annotated fields to views found in the inflated layout, and routes
 * clicks on the confirm button and the mode toggle to its onViewClicked. The constructor fills
 * each field by id and type, attaches debouncing click listeners and loads the title string.
 * unbind later nulls those fields and detaches the listeners, and it may be called only once.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.RoundTextView;

/**
 * Description: add family
 */
public class AddFamilyActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private AddFamilyActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View rtvConfirmView;
    private View tvToggleView;

    @UiThread
    public AddFamilyActivity_ViewBinding(AddFamilyActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the stated type; the quoted field name
        // appears in the error when it doesn't.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tilPhone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'tilPhone'", TextInputLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextInputEditText.class);
        target.tilPwd = Utils.findRequiredViewAsType(source, R.id.til_pwd, "field 'tilPwd'", TextInputLayout.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", TextInputEditText.class);
        target.tilCardNo = Utils.findRequiredViewAsType(source, R.id.til_cardNo, "field 'tilCardNo'", TextInputLayout.class);
        target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_cardNo, "field 'etCardNo'", TextInputEditText.class);
        target.tilName = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'tilName'", TextInputLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
        // The confirm view is looked up once, stored in both the field and rtvConfirmView, and
        // given a debouncing listener so taps in quick succession don't all reach onViewClicked.
        View view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onViewClicked'");
        target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", RoundTextView.class);
        rtvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        target.layoutFront = Utils.findRequiredViewAsType(source, R.id.layout_front, "field 'layoutFront'", LinearLayout.class);
        // The toggle gets the same treatment. Both listeners call the one onViewClicked, which
        // tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_toggle, "field 'tvToggle' and method 'onViewClicked'");
        target.tvToggle = Utils.castView(view, R.id.tv_toggle, "field 'tvToggle'", TextView.class);
        tvToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        Context context = source.getContext();
        // Resolves the title from resources through the source view's context and stores it in
        // strTitle.
        target.strTitle = context.getResources().getString(R.string.title_add_family);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFamilyActivity target = this.target;
        // Takes and nulls the target first, so a repeated call throws IllegalStateException
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.tilPhone = null;
        target.etPhone = null;
        target.tilPwd = null;
        target.etPwd = null;
        target.tilCardNo = null;
        target.etCardNo = null;
        target.tilName = null;
        target.etName = null;
        target.rtvConfirm = null;
        target.layoutParent = null;
        target.layoutBack = null;
        target.layoutFront = null;
        target.tvToggle = null;

        // Removes the listeners and drops the view references, so these views no longer hold
        // callbacks into the activity.
        rtvConfirmView.setOnClickListener(null);
        rtvConfirmView = null;
        tvToggleView.setOnClickListener(null);
        tvToggleView = null;
    }
}
