/*
 * Connects ManagerInfoActivity's three view fields and its call button to the layout, and undoes
 * this in unbind. The button uses a debouncing click listener that drops taps arriving in quick
 * succession and forwards the rest to onViewClicked.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ManagerInfoActivity_ViewBinding implements Unbinder {
    private ManagerInfoActivity activity;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View photoButton;

    @UiThread
    public ManagerInfoActivity_ViewBinding(final ManagerInfoActivity target, View source) {
        this.activity = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);

        // findRequiredView fails when the layout has no fabtn_photo view, so the layout and the
        // activity must stay in step.
        photoButton = Utils.findRequiredView(source, R.id.fabtn_photo, "method 'onViewClicked'");
        photoButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerInfoActivity target = activity;
        // activity is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.toolbar = null;
        target.ivAvatar = null;
        target.layout = null;

        // Removing the listener drops its reference to the activity.
        photoButton.setOnClickListener(null);
        photoButton = null;
    }
}
