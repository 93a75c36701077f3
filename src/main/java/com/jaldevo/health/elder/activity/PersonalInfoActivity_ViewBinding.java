/*
 * Connects PersonalInfoActivity to its inflated layout. The constructor looks up each required
 * view under source and stores it into the activity's fields. It gives twelve row views a
 * debounced click listener that forwards to target.onViewClicked, and it copies a string array and
 * a title string out of the resources. The clickable rows are also kept in private fields of this
 * object so that unbind can detach their listeners later. Build this object on the UI thread.
 * unbind may be called only once, and a second call throws IllegalStateException.
 */
package com.jaldevo.health.elder.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的详细信息
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets it to null, and a later unbind uses that
     * null to detect the repeat call.
     */
    private PersonalInfoActivity target;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
        this.target = target;

        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundedImageView.class);
        View view;
        // layout_store is both an activity field and a click source. The view is fetched once
        // without a type, cast for the field, and kept as a raw View so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.layout_store, "field 'layoutStore' and method 'onViewClicked'");
        target.layoutStore = Utils.castView(view, R.id.layout_store, "field 'layoutStore'", LinearLayout.class);
        layoutStore = view;
        // DebouncingOnClickListener ignores repeat taps in quick succession, so a double tap on a
        // row reaches onViewClicked once. Every row shares that single handler, which tells the
        // rows apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_manager, "field 'layoutManager' and method 'onViewClicked'");
        target.layoutManager = Utils.castView(view, R.id.layout_manager, "field 'layoutManager'", LinearLayout.class);
        layoutManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the rows are click sources only: they are not stored on the activity, only
        // in this object for unbind.
        view = Utils.findRequiredView(source, R.id.layout_header, "method 'onViewClicked'");
        layoutHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_name, "method 'onViewClicked'");
        layoutName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_gender, "method 'onViewClicked'");
        layoutGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mobile, "method 'onViewClicked'");
        layoutMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_idcard, "method 'onViewClicked'");
        layoutIdcard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_address, "method 'onViewClicked'");
        layoutAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_birthday, "method 'onViewClicked'");
        layoutBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_weight, "method 'onViewClicked'");
        layoutWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_height, "method 'onViewClicked'");
        layoutHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_diseases, "method 'onViewClicked'");
        layoutDiseases = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The resources come from the source view's context, so the values follow that context's
        // configuration. chronic_diseases receives the whole string array and strTitle receives
        // the personal-info title.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.chronic_diseases = res.getStringArray(R.array.chronic_diseases);
        target.strTitle = res.getString(R.string.title_personal);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartrefresh = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.ivHeader = null;
        target.layoutStore = null;
        target.layoutManager = null;

        // These row fields are non-null here, because the constructor either assigned all twelve
        // or threw before returning.
        layoutStore.setOnClickListener(null);
        layoutStore = null;
        layoutManager.setOnClickListener(null);
        layoutManager = null;
        layoutHeader.setOnClickListener(null);
        layoutHeader = null;
        layoutName.setOnClickListener(null);
        layoutName = null;
        layoutGender.setOnClickListener(null);
        layoutGender = null;
        layoutMobile.setOnClickListener(null);
        layoutMobile = null;
        layoutIdcard.setOnClickListener(null);
        layoutIdcard = null;
        layoutAddress.setOnClickListener(null);
        layoutAddress = null;
        layoutBirthday.setOnClickListener(null);
        layoutBirthday = null;
        layoutWeight.setOnClickListener(null);
        layoutWeight = null;
        layoutHeight.setOnClickListener(null);
        layoutHeight = null;
        layoutDiseases.setOnClickListener(null);
        layoutDiseases = null;
    }

    /**
     * Raw references to the clickable rows, assigned in the constructor even though they are
     * declared down here. Only unbind reads them.
     */
    private View layoutStore;
    private View layoutManager;
    private View layoutHeader;
    private View layoutName;
    private View layoutGender;
    private View layoutMobile;
    private View layoutIdcard;
    private View layoutAddress;
    private View layoutBirthday;
    private View layoutWeight;
    private View layoutHeight;
    private View layoutDiseases;
}
