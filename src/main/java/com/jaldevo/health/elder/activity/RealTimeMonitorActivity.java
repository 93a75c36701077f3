/*
 * Shows the live breath and heart rates of a followed person's device, identified by the "macAddr"
 * extra, by polling a queue endpoint. initData shows loading and makes the first fetchMessage
 * call. Each successful reading updates the numbers and the sleep state, then posts message 0 to
 * pollHandler with a 2000 ms delay, and that message runs fetchMessage again. Polling is therefore
 * a chain that ends on a disconnect reply, a non-zero result code, a request error or onDestroy.
 * The three stop cases switch to the unconnected layout and reset the display through
 * initSwipeBack, and onDestroy cancels the animators, disposes the latest request and removes any
 * pending poll.
 */
package com.jaldevo.health.elder.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.RealTimeDataBean;
import com.jaldevo.health.elder.utils.JsonUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 关注人的实时页面
 */

@SuppressLint("SetTextI18n")
public class RealTimeMonitorActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_sleep)
    ImageView ivSleep;
    @BindView(R.id.ll_report)
    LinearLayout linearLayout;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_breath)
    TextView tvBreath;
    @BindView(R.id.tv_heart)
    TextView tvHeart;
    @BindString(R.string.title_real_time)
    String strTitle;

    /**
     * Both animators stay null when no device address is given, which is why every use checks for
     * null first.
     */
    private Animator heartAnimator = null;
    private Animator breathAnimator = null;
    @SuppressLint("HandlerLeak")
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The URL is built the same way as in initData: the "queue.url" system property or
                // a built-in default, followed by "fetchMessage".
                String urlRealTime = System.getProperty("queue.url", "https://203.0.113.10:1337/queue/") + "fetchMessage";
                fetchMessage(urlRealTime, macAddr);
            }
        }
    };
    /**
     * Device address; it is sent as the keyword parameter of every fetch.
     */
    private String macAddr;
    /**
     * Overwritten by each request's onSubscribe, so it only ever holds the latest poll's
     * subscription.
     */
    private Disposable pollDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sleep;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        // The toolbar title is set here, from the bound title string, rather than in initView.
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {
        macAddr = getStringExtra2("macAddr");
        String strFamilyName = getStringExtra2("family_name");
        tvNotice.setText("您关注的" + strFamilyName + "当前呼吸率和心率");
        // The report section is hidden on this screen in every case.
        linearLayout.setVisibility(View.GONE);
        // Without a device address, the GIF and animators are not set up, but initData still runs
        // the first fetch with the empty address.
        if (!StringUtils.isNotEmpty(macAddr)) return;
        Glide.with(activity).asGif().load(R.drawable.sleep_gif).into(ivSleep);
        // Both animators come from the same resource as separate instances, each targeting its own
        // TextView.
        breathAnimator = AnimatorInflater.loadAnimator(activity, R.animator.heartbeat_anim);
        heartAnimator = AnimatorInflater.loadAnimator(activity, R.animator.heartbeat_anim);
        breathAnimator.setTarget(tvBreath);
        heartAnimator.setTarget(tvHeart);
    }

    @Override
    protected void initData() {
        // Loading stays visible until onComplete or onError calls showContent.
        stateView.showLoading();
        fetchMessage(System.getProperty("queue.url", "https://203.0.113.10:1337/queue/") + "fetchMessage", macAddr);
    }


    private void fetchMessage(String urlRealTime, String keyword) {

        // This subscription is not bound to the lifecycle; onDestroy disposes pollDisposable
        // instead.
        RetrofitManager.getInstance().getApi().getRealTimeData(urlRealTime, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        pollDisposable = disposable;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleMonitorResponse((BaseBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error shows the "network connection failed" state and resets
                        // the readings. No new poll is posted, so polling stops here.
                        stateView.showContent();
                        ViewUtils.setVisible(activity, R.id.layout_connect, false);
                        ViewUtils.setVisible(activity, R.id.layout_unconnect, true);
                        ViewUtils.setText(activity, R.id.tv_state, "网络连接失败");
                        initSwipeBack();
                        Logger.e("TAG", "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }


                    public void handleMonitorResponse(BaseBean result) {
                        Logger.d("TAG", "onNext: " + result.toString());

                        // A result code of 0 means the server answered. A message of "-1" is then
                        // shown as a device disconnect, and any other message is parsed as
                        // RealTimeDataBean JSON.
                        if (result.getResultCode() == 0) {

                            if (result.getResultMessage().equals("-1")) {
                                ViewUtils.setVisible(activity, R.id.layout_connect, false);
                                ViewUtils.setVisible(activity, R.id.layout_unconnect, true);
                                ViewUtils.setText(activity, R.id.tv_state, "设备连接断开");
                                initSwipeBack();
                            } else {
                                ViewUtils.setVisible(activity, R.id.layout_connect, true);
                                ViewUtils.setVisible(activity, R.id.layout_unconnect, false);
                                RealTimeDataBean realTimeData = (RealTimeDataBean) JsonUtils.fromJson(result.getResultMessage(), RealTimeDataBean.class);
                                // Status 0 or 2 keeps the pulse animations running, and the
                                // isStarted checks stop each 2-second poll from restarting them.
                                // Any other status cancels them. The numbers are updated in both
                                // cases.
                                if (realTimeData.getStatus() == 0 || realTimeData.getStatus() == 2) {
                                    if (heartAnimator != null && !heartAnimator.isStarted()) {
                                        heartAnimator.start();
                                    }
                                    if (breathAnimator != null && !breathAnimator.isStarted()) {
                                        breathAnimator.start();
                                    }
                                } else {
                                    if (heartAnimator != null && heartAnimator.isStarted()) {
                                        heartAnimator.cancel();
                                    }
                                    if (breathAnimator != null && breathAnimator.isStarted()) {
                                        breathAnimator.cancel();
                                    }
                                }
                                // Concatenating with "" turns the readings into text for the
                                // TextViews.
                                tvBreath.setText(realTimeData.getBreath() + "");
                                tvHeart.setText(realTimeData.getHeart() + "");
                                //实时状态
                                ViewUtils.setText(activity, R.id.tv_sleep_state, realTimeData.getState());
                                // 2 秒后再次拉取
                                pollHandler.sendEmptyMessageDelayed(0, 2000);
                            }
                        } else {
                            // A non-zero result code shows the "no device connected" state and
                            // resets the readings; no poll is scheduled, so polling ends.
                            ViewUtils.setVisible(activity, R.id.layout_connect, false);
                            ViewUtils.setVisible(activity, R.id.layout_unconnect, true);
                            ViewUtils.setText(activity, R.id.tv_state, "未连接设备");
                            initSwipeBack();
                        }
                    }
                });
    }

    /**
     * Shared by all three stop paths: it cancels any running pulse animation and zeroes both
     * displayed readings.
     */
    private void initSwipeBack() {
        if (heartAnimator != null && heartAnimator.isStarted()) {
            heartAnimator.cancel();
        }
        if (breathAnimator != null && breathAnimator.isStarted()) {
            breathAnimator.cancel();
        }

        tvBreath.setText("0");
        tvHeart.setText("0");
    }

    @Override
    protected View getStateViewTarget() {
        // The loading state view covers this root layout.
        return layout;
    }


    @Override
    protected void onDestroy() {
        Logger.d("TAG", "onDestroy");
        super.onDestroy();
        if (heartAnimator != null && heartAnimator.isStarted()) {
            heartAnimator.cancel();
        }
        if (breathAnimator != null && breathAnimator.isStarted()) {
            breathAnimator.cancel();
        }
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        if (pollHandler != null) {
            Logger.d("TAG", "onDestroy: ");
            // Removing every pending message drops a queued poll, so no fetch starts after the
            // activity is destroyed.
            pollHandler.removeCallbacksAndMessages(null);
        }
    }
}
