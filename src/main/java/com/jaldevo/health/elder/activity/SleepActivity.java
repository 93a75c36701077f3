/*
 * Shows live breath, heart and state readings from a Bluetooth device. initData asks the server
 * for the user's devices of category 0. If one is bound, its MAC address is taken and
 * initBluetooth either prompts the user to enable Bluetooth or starts FitSleepService with the
 * device details. The service's broadcasts on the UpdateFitSleep action reach SleepReceiver, which
 * switches between the unconnected, connected and progress views, updates the readings and starts
 * or stops the pulse animations. Request codes 200 (binding screen) and 500 (Bluetooth prompt)
 * come back through onActivityResult.
 */
package com.jaldevo.health.elder.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.service.FitSleepService;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.CircleProgress;
import com.gyf.barlibrary.BarHide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@SuppressLint("SetTextI18n")
public class SleepActivity extends BaseActivity {

    /**
     * Device category sent to getEquipList and passed on to EquipActivity. It stays 0 on this
     * screen.
     */
    private int equipCategory = 0;
    @BindString(R.string.title_sleep)
    String strTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_sleep)
    ImageView ivSleep;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.cp_synchronizing)
    CircleProgress circleProgress;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_sleep_state)
    TextView tvSleepState;
    @BindView(R.id.tv_breath)
    TextView tvBreath;
    @BindView(R.id.tv_heart)
    TextView tvHeart;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private int userId;
    private BluetoothAdapter bluetoothAdapter = null;
    private SleepReceiver sleepReceiver;
    /**
     * Guards registerReceiver so repeated startSleepService calls register only one receiver, and
     * so onDestroy unregisters only what was registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Heart and breath use separate Animator instances because each animator holds a single target
     * view. Both are inflated from the same heartbeat resource in initView.
     */
    private Animator heartAnimator = null;
    private Animator breathAnimator = null;
    /**
     * MAC address of the first bound device from the last successful list response. It is passed
     * to the service as "macAddr".
     */
    private String macAddress;

    private EquipBean equipBean;
    /**
     * Set from the response's getBound(). A value of 1 leads to Bluetooth setup, any other value
     * shows the unbound state, and onViewClicked opens the binding screen only when it is 0.
     */
    private int bindStatus;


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
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {
        userId = MyApplication.getInstance().getMemberId();
        // Tints the right toolbar icon opaque white (alpha and all three channels at 255).
        ivRight.setColorFilter(Color.argb(255, 255, 255, 255));
        Glide.with(this)
                .asGif()
                .load(R.drawable.sleep_gif)
                .into(ivSleep);

        breathAnimator = AnimatorInflater.loadAnimator(this, R.animator.heartbeat_anim);//载入动画
        heartAnimator = AnimatorInflater.loadAnimator(this, R.animator.heartbeat_anim);

        breathAnimator.setTarget(tvBreath);
        heartAnimator.setTarget(tvHeart);

        tvTip.setVisibility(View.VISIBLE);
        // The selected state lets the tip text scroll as a marquee, if the layout sets it to
        // ellipsize that way.
        tvTip.setSelected(true);
    }

    @Override
    protected void initData() {
        Logger.debug("TAG", "[SleepActivity] loadData: -----------------");
        stateView.showLoading();
        // Both onError and a response whose success() is false show the unconnected panel with the
        // network-error text and hide the progress ring. The subscription is composed with
        // bindToLifecycle instead of being kept in a CompositeDisposable, so onSubscribe stores
        // nothing.
        RetrofitManager.getInstance()
                .getApi()
                .getEquipList(userId,equipCategory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<BaseBean<List<EquipBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideLoading();
                        ViewUtils.setVisible(activity, R.id.layout_unconnect, true);
                        ViewUtils.setVisible(activity, R.id.layout_connect, false);
                        ViewUtils.setVisible(activity, R.id.layout_unopen_bluetooth, false);
                        tvState.setText("网络错误");
                        circleProgress.setVisibility(View.GONE);
                        Logger.error("TAG","[SleepActivity] onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }

                    @Override
                    public void onNext(BaseBean<List<EquipBean>> equipBeanBaseBean) {

                        if(equipBeanBaseBean.success()){
                            //0未绑定，1已绑定
                            bindStatus = equipBeanBaseBean.getBound();
                            if(bindStatus == 1){
                                circleProgress.setVisibility(View.GONE);
                                List<EquipBean> data = equipBeanBaseBean.getData();
                                // Only the first device in the list is used. Its id and bind
                                // status are read again later in startSleepService through
                                // equipBean.
                                equipBean = data.get(0);
                                macAddress = equipBean.getMacAddr();
                                initBluetooth();
                            }else{
                                ViewUtils.setVisible(activity, R.id.layout_unconnect, true);
                                ViewUtils.setVisible(activity, R.id.layout_connect, false);
                                ViewUtils.setVisible(activity, R.id.layout_unopen_bluetooth, false);
                                tvState.setText("未绑定设备");
                                circleProgress.setVisibility(View.GONE);
                            }
                        }else{
                            ViewUtils.setVisible(activity, R.id.layout_unconnect, true);
                            ViewUtils.setVisible(activity, R.id.layout_connect, false);
                            ViewUtils.setVisible(activity, R.id.layout_unopen_bluetooth, false);
                            tvState.setText("网络错误");
                            circleProgress.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        return layout;
    }

    @OnClick({R.id.layout_unconnect, R.id.layout_unopen_bluetooth,R.id.ll_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_unconnect:
                // When a device is bound, tapping the unconnected panel does nothing. With
                // bindStatus 0 it opens the binding screen under request code 200.
                if (bindStatus == 0)
                    openActivity(EquipActivity.class, "category", equipCategory, 200);
                break;
            case R.id.layout_unopen_bluetooth:
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 500 is matched in onActivityResult, which starts the service once
                // Bluetooth is on.
                startActivityForResult(intent, 500);
                break;
            case R.id.ll_report:
                openActivity(SleepReportActivity.class,"flag", 1,false);
                break;
        }
    }

    private void startAnimators() {
        // The isStarted checks stop repeated state broadcasts from restarting a running animation
        // or cancelling an idle one.
        if (heartAnimator != null && !heartAnimator.isStarted())
            heartAnimator.start();
        if (breathAnimator != null && !breathAnimator.isStarted())
            breathAnimator.start();
    }

    private void stopAnimators() {
        if (heartAnimator != null && heartAnimator.isStarted())
            heartAnimator.cancel();
        if (breathAnimator != null && breathAnimator.isStarted())
            breathAnimator.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("TAG","[SleepActivity] onActivityResult: ");
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the binding screen triggers a new fetch of the device list.
        // The new list may now take the bound path.
        if (requestCode == 200 && resultCode == 200) {
            initData();
        }
        if (requestCode == 500 && resultCode == RESULT_OK) {
            Logger.debug("TAG","[SleepActivity] 打开了蓝牙！");
            // RESULT_OK alone does not start the service; the adapter must also report that
            // Bluetooth is actually on.
            if (bluetoothAdapter.isEnabled())
                startSleepService();
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void initBluetooth() {
        // 取得蓝牙适配器
        if (android.os.Build.VERSION.SDK_INT <= 17) {  //API LEVEL 18是Android 4.3
            // The two SDK branches cover every level: 17 and below use the static default adapter,
            // and 18 and up ask BluetoothManager. Either branch can still leave the adapter null.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else if (android.os.Build.VERSION.SDK_INT >= 18) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            assert bluetoothManager != null;
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        // 检查设备是否支持低功耗蓝牙
        if (bluetoothAdapter == null || !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // A null adapter ends setup after the toast. An adapter without the BLE feature only
            // shows the toast, and setup continues.
            showToast("该设备不支持低功耗蓝牙！");
            if (bluetoothAdapter == null) {
                return;
            }
        }

        // 打开蓝牙设备
        if (!bluetoothAdapter.isEnabled()) {
            // With Bluetooth off, the "not enabled" panel is shown and the system prompt is
            // launched. The service then starts from onActivityResult code 500.
            ViewUtils.setVisible(activity, R.id.layout_unopen_bluetooth, true);
            circleProgress.setVisibility(View.GONE);
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 500);
        } else {
            // Bluetooth is already on, so the connected layout is shown and the service starts at
            // once.
            ViewUtils.setVisible(activity, R.id.layout_connect, true);
            startSleepService();
        }
    }

    /**
     * 启动后台服务监听动监睡眠仪传出的数据,并注册广播接收器
     */
    private void startSleepService() {
        // Reachable both from initBluetooth and from onActivityResult. Each call sends the device
        // details to the service again, while the receiver is registered only on the first call.
        Intent intent = new Intent(SleepActivity.this, FitSleepService.class);
        Logger.debug("TAG", "[SleepActivity] mMacAddr: " + macAddress);
        intent.putExtra("macAddr", macAddress);
        intent.putExtra("bindStatus", equipBean.getBindStatus());
        intent.putExtra("equipId", equipBean.getId());
        startService(intent);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaldevo.health.elder.UpdateFitSleep");
        if (!receiverRegistered) {
            sleepReceiver = new SleepReceiver();
            registerReceiver(sleepReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * 接收数据的广播接收器
     */
    private class SleepReceiver extends BroadcastReceiver {
        /**
         * Every broadcast first hides the three status panels, then shows the one its state calls
         * for. State 6 shows the unconnected panel with the disconnected text. States 4 and 5 show
         * only the progress ring. Any other state shows the connected panel and sets the state
         * text from the switch; values the switch lacks leave that text unchanged. Heart and
         * breath numbers are updated for every state.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int breath = intent.getExtras().getInt("breath");
            int heart = intent.getExtras().getInt("heart");
            int state = intent.getExtras().getInt("state");
            int battery = intent.getExtras().getInt("battery");
            float progress = intent.getExtras().getFloat("progress");
            String time = intent.getExtras().getString("time");
            Logger.debug("TAG", "[SleepActivity] breath: " + breath);
            Logger.debug("TAG", "[SleepActivity] heart: " + heart);
            Logger.debug("TAG", "[SleepActivity] status: " + state);
            Logger.debug("TAG", "[SleepActivity] progress: " + progress);
            Logger.debug("TAG", "[SleepActivity] time: " + time);
            Logger.debug("TAG", "[SleepActivity] battery: " + battery);
            ViewUtils.setVisible(activity, R.id.layout_unopen_bluetooth, false);
            ViewUtils.setVisible(activity, R.id.layout_connect, false);
            ViewUtils.setVisible(activity, R.id.layout_unconnect, false);
            if(state == 6){
                ViewUtils.setVisible(activity, R.id.layout_unconnect, true);
                tvState.setText("连接断开");
                circleProgress.setVisibility(View.GONE);
                stopAnimators();
            }else if (state == 4) {
                circleProgress.setVisibility(View.VISIBLE);
                circleProgress.setHint("同步中...");
                // Progress is scaled by 100 before display, so a value of 0.42 is passed as 42.0.
                circleProgress.setValue(progress * 100);
            } else if (state == 5) {
                circleProgress.setVisibility(View.VISIBLE);
                circleProgress.setHint("上传数据");
                circleProgress.setValue(progress * 100);
            }else{
                ViewUtils.setVisible(activity, R.id.layout_connect, true);
                circleProgress.setVisibility(View.GONE);
                // Animations run only for states 0 and 2; states 1, 3, 7 and -1 stop them.
                switch (state) {
                    case 0:
                        tvSleepState.setText("正常");
                        startAnimators();
                        break;
                    case 1:
                        tvSleepState.setText("离床");
                        stopAnimators();
                        break;
                    case 2:
                        tvSleepState.setText("体动...");
                        startAnimators();
                        break;
                    case 3:
                        tvSleepState.setText("正在感知...");
                        stopAnimators();
                        break;
                    case 7:
                        tvSleepState.setText("扫描设备");
                        stopAnimators();
                        break;
                    case -1:
                        tvSleepState.setText("连接中...");
                        stopAnimators();
                        break;
                }
            }
            tvHeart.setText(heart+"");
            tvBreath.setText(breath+"");
        }
    }

    @Override
    protected void onDestroy() {
        Logger.debug("TAG","[SleepActivity] onDestroy()");
        // super runs first. The animations are then cancelled, and the receiver is removed only if
        // startSleepService registered it.
        super.onDestroy();
        stopAnimators();
        if (receiverRegistered)
            unregisterReceiver(sleepReceiver);
    }
}
