/*
 * Shows three full-screen guide images and, on enter or skip, leaves according to where the screen
 * was opened from. On start it binds the upload service, which syncs areas once connected, and it
 * stores false for "is_first_open". The "flag" extra picks the exit: "setting" finishes back to
 * the caller, "splash" goes to login or to the main screen depending on whether a member is
 * stored, and any other value leaves the screen in place. The service connection is released in
 * onDestroy.
 */
package com.jaldevo.health.elder.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.service.UploadService;
import com.jaldevo.library.utils.PreferenceUtils;
import com.jaldevo.library.base.activity.BaseActivity;

import java.util.Arrays;

/**
 * Description: 引导页
 */
public class GuidePageActivity extends BaseActivity {

    @BindView(R.id.layout)
    RelativeLayout layout;

    @BindView(R.id.banner_guide)
    BGABanner mBanner;
    private UploadService.UploadBinder uploadBinder;
    /**
     * Starts empty, so the exit callback matches neither case until initView reads the extra.
     */
    private String source = "";
    
    /**
     * Area sync starts only once the binder arrives; a disconnect is ignored.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            uploadBinder = (UploadService.UploadBinder) iBinder;
            uploadBinder.syncAreas();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
    
        }
    };

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initView() {
        UploadService.bindUploadService(getApplicationContext(), serviceConnection);
        // The flag is written as soon as the guide opens, not when it is finished, so leaving
        // early still counts.
        PreferenceUtils.put(this, "is_first_open", false, "com.jaldevo.health.elder.FIRST");
        source = getStringExtra2("flag");
        mBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, () -> {
                if (source.equals("setting")) {
                    finish();
                } else if (source.equals("splash")) {
                    // With no stored member the user goes to login; otherwise to the main screen.
                    if (MyApplication.getInstance().getMember() == null) {
                        openActivity(LoginActivity.class, true);
                    } else {
                        openActivity(MainActivity.class, true);
                    }
                }
        });
    }

    @Override
    protected void initData() {
        mBanner.setData(Arrays.asList(
                BGABannerUtil.getItemImageView(this, R.drawable.guide_1, ImageView.ScaleType.FIT_XY),
                BGABannerUtil.getItemImageView(this, R.drawable.guide_2, ImageView.ScaleType.FIT_XY),
                BGABannerUtil.getItemImageView(this, R.drawable.guide_3, ImageView.ScaleType.FIT_XY)
        ));
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @Override
    protected void onDestroy() {
        // Unbinds through the application context, the same one passed to bindUploadService,
        // before the base teardown runs.
        getApplicationContext().unbindService(serviceConnection);
        super.onDestroy();
    }

}
