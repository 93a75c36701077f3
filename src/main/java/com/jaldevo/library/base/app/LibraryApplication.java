/*
 * Application subclass that stores itself in a static instance and sets the default
 * SmartRefreshLayout header and footer used by refresh layouts created afterwards. It also
 * initializes the swipe-back helper library at process start. It holds the static activity list
 * that BaseActivity adds to in onCreate and that finishAllActivities walks after a double back
 * press.
 */
package com.jaldevo.library.base.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.jaldevo.library.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用上下文
 * <p>
 * appContext:使用此变量可以获取上下文
 */

public class LibraryApplication extends Application {

    /**
     * Set in onCreate and null before then.
     */
    public Context appContext;
    /**
     * Shared across the process; BaseActivity adds each instance in its onCreate.
     */
    public static List<Activity> activities = new LinkedList<>();
    @SuppressLint("StaticFieldLeak")
    private static LibraryApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // The creator runs whenever a refresh layout needs a default header, so each one gets a
        // Material spinner with a Bezier wave, the window background colour and white.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout rf) {
                MaterialHeader header = new MaterialHeader(context);
                header.setShowBezierWave(true);
                header.setPrimaryColors(ContextCompat.getColor(context, R.color.window_background)
                        , ContextCompat.getColor(context, android.R.color.white));
                return header;
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout rf) {
                // The default footer is a ball-pulse animation in the primary colour and white,
                // using the Scale spinner style.
                BallPulseFooter brd = new BallPulseFooter(context);
                brd.setPrimaryColors(ContextCompat.getColor(context, R.color.colorPrimary)
                        , ContextCompat.getColor(context, android.R.color.white));
                brd.setSpinnerStyle(SpinnerStyle.Scale);
                return brd;
            }
        });
        // Runs at application start, before any BaseActivity builds its BGASwipeBackHelper in
        // onCreate.
        cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper.init(this, null);
    }


    /**
     * 是否开启调试模式
     */
    public static boolean isDebug() {
        // Returns false, so callers cannot switch it at runtime.
        return false;
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        // Finishing does not remove entries from the list.
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
