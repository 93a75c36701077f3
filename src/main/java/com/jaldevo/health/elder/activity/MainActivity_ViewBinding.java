/*
 * Connects MainActivity's annotated fields to its layout. The constructor looks up the two views
 * and loads the tab titles, and unbind clears the view fields, which it allows only once.
 */
package com.jaldevo.health.elder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevo.health.elder.R;
import com.jaldevo.library.widget.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.activity = target;

        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ctab, "field 'tabLayout'", CommonTabLayout.class);
        // Titles come from resources rather than from a view, so unbind leaves this field set.
        target.titles = source.getContext().getResources().getStringArray(R.array.bottom_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = activity;
        // activity is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.flContent = null;
        target.tabLayout = null;
    }
}
