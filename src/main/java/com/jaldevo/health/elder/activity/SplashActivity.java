/*
 * Shows a splash screen that fades in over five seconds, swaps its default background for a
 * holiday image when the server returns one, and then sends the user to the next screen. initView
 * reads the first-open flag, builds a brand-and-model device string and stores the push
 * registration ID. initData starts the holiday request and the fade animation together, so the
 * request may finish before or after the animation. When the fade ends, the user goes to the guide
 * page, the login screen or the main screen; on the main-screen path with a registration ID,
 * UploadService is bound so uploadConnection can send the ID, user ID and device string.
 */
package com.jaldevo.health.elder.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.HolidayBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.service.UploadService;
import com.jaldevo.library.utils.DrawableLoadTask;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.PreferenceUtils;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.SystemUtils;
import com.jaldevo.library.base.activity.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.layout)
    FrameLayout layoutRoot;
    @BindView(R.id.layout_bg)
    RelativeLayout layoutBg;
    @BindView(R.id.layout_holiday)
    LinearLayout layoutHoliday;

    /**
     * Starts as true and is replaced in initView by the stored flag; the stored default is also
     * true, so an install with no saved value goes to the guide page.
     */
    private boolean isFirstOpen = true;
    /**
     * Read later by onAnimationEnd and by uploadConnection, so it must be set in initView before
     * the animation ends.
     */
    private String registrationId;
    private UploadService.UploadBinder uploadBinder;
    /**
     * Filled in onAnimationEnd just before the service is bound, because onServiceConnected reads
     * it and would otherwise send 0.
     */
    private int userId;
    private String deviceInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        // Reads from the preferences file named by the last argument; a missing key yields true.
        isFirstOpen = (boolean) PreferenceUtils.get(this, "is_first_open", true, "com.jaldevo.health.elder.FIRST");
        // Brand and model are joined by one space, e.g. brand "B" and model "M" give "B M".
        deviceInfo = SystemUtils.getBrand() + " " + SystemUtils.getModel();
        /*获取注册id*/
        registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        // Only a non-empty ID is saved under "channel", so an empty ID leaves any earlier stored
        // value unchanged.
        if (StringUtils.isNotEmpty((CharSequence) registrationId)) {
            PreferenceUtils.put(context, "channel", registrationId, "com.jaldevo.health.elder");
        }
        Logger.d("TAG", "[SplashActivity] channel: " + registrationId);
        // The default background shows until showHoliday gets a successful response and swaps the
        // two layouts.
        layoutHoliday.setVisibility(View.GONE);
        layoutBg.setVisibility(View.VISIBLE);
    }

    private void startSplashAnimation() {
        // The alpha starts at 0.1 rather than 0, so the root is faintly visible from the first
        // frame.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutRoot, "alpha", new float[]{0.1f, 1f});
        objectAnimator.setDuration(5000);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Checks in order: the first-open flag, then the logged-in member, then whether
                // the intent came from a push message.
                if (isFirstOpen) {
                    // The "flag" extra set to "splash" tells the guide page that it was opened
                    // from here.
                    openActivity(GuidePageActivity.class, "flag", "splash", true);
                } else {
                    if (MyApplication.getInstance().getMember() == null) {
                        openActivity(LoginActivity.class, true);
                    } else {
                        userId = MyApplication.getInstance().getMember().getId();
                        // Without a registration ID there is nothing to report, so the service is
                        // not bound at all.
                        if (StringUtils.isNotEmpty((CharSequence) registrationId)) {
                            UploadService.bindUploadService(getApplicationContext(), uploadConnection);
                        }
                        Bundle bundle = new Bundle();
                        // A bundle put on the intent by a push message click is forwarded to the
                        // main screen under the same name; otherwise the main screen gets none.
                        if (getIntent().getBundleExtra("jPushBundle") != null) {
                            Logger.d("TAG", "[SplashActivity] onAnimationEnd: 点击消息进来");
                            bundle.putBundle("jPushBundle", getIntent().getBundleExtra("jPushBundle"));
                        }
                        openActivity(MainActivity.class, bundle, true);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The loader sits over layoutRoot (see getStateViewTarget) and is hidden only in onError
        // or onComplete.
        stateView.showLoading();
        /**
         *  @Method: getHoliday
         *  @Description: 节日活动
         */
        RetrofitManager.getInstance().getApi().getHoliday()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // The raw bean is handed to a helper that reads its payload as a
                        // HolidayBean.
                        showHoliday(bean);
                    }

                    public void showHoliday(BaseBean<HolidayBean> bean) {
                        // An unsuccessful response changes nothing, so the default background
                        // stays.
                        if (bean.success()) {
                            layoutHoliday.setVisibility(View.VISIBLE);
                            layoutBg.setVisibility(View.GONE);
                            // The image is fetched in the background from the returned URL and
                            // placed into the holiday layout.
                            new DrawableLoadTask(context, layoutHoliday).execute(bean.getData().getImageUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("TAG", "[SplashActivity] onError----" + e.getMessage());
                        stateView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }
                });
        // Runs right after the request is subscribed and does not wait for it, so navigation
        // always happens after five seconds, whatever the network does.
        startSplashAnimation();
    }

    @Override
    protected View getStateViewTarget() {
        return layoutRoot;
    }

    /**
     * Called once the bind from onAnimationEnd connects; it passes on the registration ID, user ID
     * and device string that were set earlier.
     */
    private ServiceConnection uploadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UploadService.UploadBinder) service;
            uploadBinder.uploadChannel(registrationId, userId, deviceInfo);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
