/*
 * Runs a blood-oxygen measurement screen: it asks the server for the member's device binding and
 * past reports, then drives a Bluetooth LE loop that finds, connects to and reads the bound
 * device, and uploads the readings. The server reply sets macAddress and breed. BoHandler messages
 * 0–4 then scan, stop scanning, connect, enable notifications and write the start command.
 * gattStateReceiver reacts to broadcasts from BluetoothLeService and chains those messages
 * together. Parsed packets fill boValue, pulseValue and temperature, which feed three
 * CircleIndicator views and are uploaded on disconnect, on a packet with 0x7F at byte 7, or from
 * the back-press dialog. Scanning can only start once the service is bound and initialized,
 * because bluetoothAdapter comes from that service.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.BoReportAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.BoBean;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.health.elder.indicator.CircleIndicator;
import com.jaldevo.health.elder.indicator.IndicatorSegment;
import com.jaldevo.health.elder.service.BluetoothLeService;
import com.jaldevo.health.elder.service.GattHelper;
import com.jaldevo.health.elder.utils.ProtocolUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.NormalDialog;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：血氧管理</p>
 */
public class BoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.oxygen_indicator)
    CircleIndicator oxygenIndicator;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.pulse_indicator)
    CircleIndicator pulseIndicator;
    @BindView(R.id.temp_indicator)
    CircleIndicator tempIndicator;
    @BindColor(R.color.circle_green)
    int mCircleGreen;
    @BindColor(R.color.circle_yellow)
    int mCircleYellow;
    @BindColor(R.color.circle_red)
    int mCircleRed;
    @BindColor(R.color.circle_blue)
    int mCircleBlue;

    @BindString(R.string.first_module)
    String topTip;
    @BindString(R.string.bo)
    String strTitle;

    /**
     * True when the server reply reports getBound() == 1; only then are macAddress and breed
     * filled from the first equipment entry.
     */
    private boolean bound = false;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Uppercased address of the bound device; the scan callback compares it exactly with each
     * found device's address, and while it is empty the scan is stopped.
     */
    private String macAddress;
    /**
     * Starts empty, so every breed switch falls to its default branch and nothing is parsed,
     * written or subscribed until the server reply sets it.
     */
    private String breed = "";
    /**
     * The same map is refilled on each upload; the four keys are overwritten each time rather than
     * cleared.
     */
    private Map<String, Object> uploadParams = new HashMap<>();
    //血氧蓝牙服务
    private BluetoothLeService bluetoothService;
    /**
     * Set only when message 2 connects successfully; messages 3 and 4 send commands through it.
     */
    private BluetoothGatt gatt;
    private List<BoBean> boReportList = new ArrayList<>();
    private BoReportAdapter reportAdapter;
    private int memberId;
    private NormalDialog loadingDialog;
    /**
     * Set to true only by the cancel button of the "device connected" prompt. Once true, a
     * disconnect no longer closes the service and rescans, and a failed start-command write is no
     * longer retried.
     */
    private boolean measureConfirmed = false;
    /**
     * Lets the prompt open once per connection: it is cleared when the prompt opens and set again
     * on every disconnect.
     */
    private boolean promptShown = true;
    private BoHandler handler = new BoHandler(this);
    private List<IndicatorSegment> oxygenRanges = new ArrayList<>();
    private List<IndicatorSegment> tempRanges = new ArrayList<>();
    private List<IndicatorSegment> pulseRanges = new ArrayList<>();
    /**
     * Latest readings from the device; boValue > 0 is the test for "unsent data" used by the
     * disconnect handler, the 0x7F packet and the back key.
     */
    private int boValue;
    private int pulseValue;
    private float temperature;

    /**
     * The receiver is registered here and unregistered in onPause, so GATT broadcasts are handled
     * only while the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        registerReceiver(gattStateReceiver, intentFilter);

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(gattStateReceiver);
        Logger.debug("TAG", "onPause():");
    }

    /**
     * Restarts the scan 300 ms after the user returns from another screen; message 0 does nothing
     * if bluetoothAdapter is still null.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        handler.sendEmptyMessageDelayed(0, 300);
        Logger.debug("TAG", "onRestart():");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bo;
    }

    /**
     * Colors are read before the three indicator builders run, because each segment copies the
     * current color field value.
     */
    @Override
    protected void initView() {
        memberId = MyApplication.getInstance().getMemberId();
        stateView.setOnRetryClickListener(this::initData);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.divider));
        reportAdapter = new BoReportAdapter(boReportList);
        recyclerView.setAdapter(reportAdapter);
        mCircleGreen = getResources().getColor(R.color.circle_green);
        mCircleYellow = getResources().getColor(R.color.circle_yellow);
        mCircleRed = getResources().getColor(R.color.circle_red);
        mCircleBlue = getResources().getColor(R.color.circle_blue);
        initSwipeBack();
        initPulseIndicator();
        initTempIndicator();

        // The service connection continues the flow: on connect it initializes Bluetooth and
        // either asks the user to turn it on or starts scanning.
        serviceBound = bindService(new Intent(this, BluetoothLeService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        loadingDialog = new NormalDialog(this);
    }

    /**
     * 血氧指示器
     */
    private void initSwipeBack() {
        // Builds three oxygen bands that meet end to start: 50–90 red, 90–95 yellow, 95–100 green.
        // For example, a reading of 93 lies in the yellow band. The indicator starts at value 0.
        IndicatorSegment segment1 = new IndicatorSegment();
        segment1.start = 50f;
        segment1.end = 90f;
        segment1.label = "";
        segment1.color = mCircleRed;
        oxygenRanges.add(segment1);
        IndicatorSegment segment2 = new IndicatorSegment();
        segment2.start = 90f;
        segment2.end = 95f;
        segment2.label = "";
        segment2.color = mCircleYellow;
        oxygenRanges.add(segment2);
        IndicatorSegment segment3 = new IndicatorSegment();
        segment3.start = 95f;
        segment3.end = 100f;
        segment3.label = "";
        segment3.color = mCircleGreen;
        oxygenRanges.add(segment3);
        oxygenIndicator.setSegments(oxygenRanges, 0);
    }

    /**
     * 脉搏
     */
    private void initPulseIndicator() {
        // Five pulse bands, symmetric around the 60–100 green range: red below 40, yellow 40–60,
        // yellow 100–120, red 120–250. A pulse of 110 lies in the upper yellow band.
        IndicatorSegment segment1 = new IndicatorSegment();
        segment1.start = 0f;
        segment1.end = 40f;
        segment1.label = "";
        segment1.color = mCircleRed;
        pulseRanges.add(segment1);

        IndicatorSegment segment2 = new IndicatorSegment();
        segment2.start = 40f;
        segment2.end = 60f;
        segment2.label = "";
        segment2.color = mCircleYellow;
        pulseRanges.add(segment2);

        IndicatorSegment segment3 = new IndicatorSegment();
        segment3.start = 60f;
        segment3.end = 100f;
        segment3.label = "";
        segment3.color = mCircleGreen;
        pulseRanges.add(segment3);

        IndicatorSegment segment4 = new IndicatorSegment();
        segment4.start = 100f;
        segment4.end = 120f;
        segment4.label = "";
        segment4.color = mCircleYellow;
        pulseRanges.add(segment4);

        IndicatorSegment segment5 = new IndicatorSegment();
        segment5.start = 120f;
        segment5.end = 250f;
        segment5.label = "";
        segment5.color = mCircleRed;
        pulseRanges.add(segment5);
        pulseIndicator.setSegments(pulseRanges, 0);
    }

    /**
     * 体温
     */
    private void initTempIndicator() {
        // Three temperature bands: 30–36 blue, 36–38 green, 38–42 red; a reading of 36.5 lies in
        // the green band.
        IndicatorSegment segment1 = new IndicatorSegment();
        segment1.start = 30f;
        segment1.end = 36f;
        segment1.label = "";
        segment1.color = mCircleBlue;
        tempRanges.add(segment1);

        IndicatorSegment segment2 = new IndicatorSegment();
        segment2.start = 36f;
        segment2.end = 38f;
        segment2.label = "";
        segment2.color = mCircleGreen;
        tempRanges.add(segment2);

        IndicatorSegment segment3 = new IndicatorSegment();
        segment3.start = 38f;
        segment3.end = 42f;
        segment3.label = "";
        segment3.color = mCircleRed;
        tempRanges.add(segment3);
        tempIndicator.setSegments(tempRanges, 0);
    }

    /**
     * Also serves as the retry action and runs again after the bind screen returns result 200. The
     * 6 here is the same value passed as "category" when EquipActivity is opened below.
     */
    @Override
    protected void initData() {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getTodayEquipData(memberId, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResponse(baseBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                        Logger.debug("TAG", "[BoActivity] onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A failed reply or a network error shows the retry view instead of the
                    // content.
                    public void handleResponse(BaseBean<BaseDataBean> baseBean) {
                        if (baseBean.success()) {
                            stateView.showContent();
                            List<EquipBean> equips = baseBean.getData().getEquips();
                            bound = baseBean.getData().getBound() == 1;
                            if (bound) {//已绑定
                                // Only the first equipment entry is used when the member is bound.
                                EquipBean equipBean = equips.get(0);
                                macAddress = equipBean.getMacAddr().toUpperCase();
                                breed = equipBean.getBreed();
                                // The scan started here finds the device and then triggers message
                                // 2 to connect.
                                handler.sendEmptyMessageDelayed(0, 300);
                            } else {
                                // Cancel stops scanning and closes the service; confirm opens
                                // EquipActivity with request code 200, and onActivityResult
                                // reloads when that screen returns 200.
                                new NormalDialog(context)
                                        .create()
                                        .setTitle("绑定设备")
                                        .setMessage("您还没有绑定设备，是否去绑定设备？")
                                        .setCancelButton(view -> {
                                            handler.sendEmptyMessage(1);
                                            bluetoothService.close();
                                        })
                                        .setConfirmButton(view -> openActivity(EquipActivity.class, "category", 6, 200))
                                        .show();
                            }
                            // An empty report list leaves any reports already shown in place.
                            if (baseBean.getData().getBoReports().size() > 0) {
                                boReportList.clear();
                                boReportList.addAll(baseBean.getData().getBoReports());
                                reportAdapter.notifyDataSetChanged();
                            }
                        } else {
                            stateView.showRetry();
                        }
                    }
                });
    }

    /**
     * Scan results can arrive off the main thread, so the work is moved to the UI thread before
     * handler messages are sent.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            runOnUiThread(() -> {
                Logger.debug("TAG", "开始扫描设备" + macAddress);
                // On a match, scanning stops first and the connect follows 300 ms later, so
                // connect is not called while the scan is still running.
                if (StringUtils.isEquals(device.getAddress(), macAddress)) {
                    Logger.debug("TAG", "扫描到设备了");
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessageDelayed(2, 300);
                }
                // Without a bound address no device can ever match, so the scan is stopped at
                // once.
                if (StringUtils.isEmpty(macAddress)) {
                    //未绑定设备
                    Logger.warn("TAG", "[BoActivity] 未绑定设备，停止扫描");
                    handler.sendEmptyMessage(1);
                }
            });
        }
    };

    private boolean serviceBound;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.debug("TAG", "成功开启服务");
            bluetoothService = ((BluetoothLeService.LocalBinder) service).getService();
            // If initialize() returns false, bluetoothAdapter stays null, and messages 0 and 1
            // then do nothing.
            if (!bluetoothService.initialize()) {
                showToast("该设备不支持蓝牙连接");
            } else {
                //获取蓝牙适配器
                bluetoothAdapter = bluetoothService.getBluetoothAdapter();
                // A disabled adapter triggers the system enable request with code 500;
                // onActivityResult restarts the scan when it comes back with RESULT_OK.
                if (!bluetoothAdapter.isEnabled()) {
                    Intent intentOpenBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intentOpenBluetooth, 500);
                } else {
                    handler.sendEmptyMessageDelayed(0, 300);
                }
            }
        }

        // Clears the service reference so message 2 cannot connect, and stops any scan in
        // progress.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.debug("TAG", "服务断开了");
            bluetoothService = null;
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Registered in onResume with the four action strings checked here; the service is expected to
     * send them with the same names.
     */
    private final BroadcastReceiver gattStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                Logger.debug("TAG", "收到广播---设备连接成功");
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                // Pending readings are uploaded on every disconnect; the uploading flag blocks a
                // second request while one is still running.
                stateView.showContent();
                if (boValue > 0) {
                    uploadBoData(memberId, boValue, temperature, pulseValue);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Logger.debug("TAG", "收到广播---设备断开连接");
                promptShown = true;
                // While the prompt has not been cancelled, each disconnect closes the service and
                // starts a new scan (or asks to enable Bluetooth), so the screen keeps
                // reconnecting.
                if (!measureConfirmed) {
                    bluetoothService.close();
                    if (bluetoothAdapter.isEnabled()) {
                        handler.sendEmptyMessageDelayed(0, 300);
                    } else {
                        Intent intentOpenBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intentOpenBluetooth, 500);
                    }
                }
            } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                Logger.debug("TAG", "收到广播---发现服务");
                // Only the one breed string handled by the switches shows this prompt, and only
                // once per connection because promptShown is cleared here.
                if (breed.equals("MEDXING") && !measureConfirmed && promptShown) {
                    promptShown = false;
                    loadingDialog.create().setTitle("设备已连接")
                            .setMessage("提示:测量前请确定连接好血氧仪,确认开始测量？")
                            .setCancelButton(view -> measureConfirmed = true)
                            .setConfirmButton(view -> {
                                // Confirming subscribes to notifications (message 4); on success
                                // that step queues the start command (message 3).
                                handler.sendEmptyMessageDelayed(4, 300);
                            }).show();
                }
            } else if ("ACTION_DATA_AVAILABLE".equals(action)) {
                Logger.debug("TAG", "收到广播---数据发生变化了");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The payload comes from the "EXTRA_NOTIFY_DATA" extra; a missing payload or an
                // unhandled breed is ignored.
                byte[] value = intent.getByteArrayExtra("EXTRA_NOTIFY_DATA");
                if (value != null) {
                    switch (breed) {
                        case "MEDXING":
                            parseNotifyData(value);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Runs every Bluetooth step on the main thread. Steps are chained with 300 ms delays, either
     * from here or from the receiver.
     */
    @SuppressLint("HandlerLeak")
    private class BoHandler extends Handler {
        /**
         * Kept between messages: writeSuccess holds the result of the most recent write, and for a
         * breed the switch does not handle it keeps its previous value.
         */
        boolean writeSuccess;
        byte[] commandBytes;
        private WeakReference<BoActivity> activityRef;

        BoHandler(BoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            BoActivity activity = activityRef.get();
            if (activity == null)
                return;
            switch (msg.what) {
                // Message 0: starts the LE scan; results go to leScanCallback.
                case 0://蓝牙扫描
                    if (bluetoothAdapter != null) {
                        bluetoothAdapter.startLeScan(leScanCallback);
                    }
                    break;
                case 1://停止蓝牙扫描
                    if (bluetoothAdapter != null) {
                        bluetoothAdapter.stopLeScan(leScanCallback);
                    }
                    break;
                // Message 2: connects by address and keeps the GATT handle only when connect()
                // returns true.
                case 2://连接设备
                    if (bluetoothService != null && StringUtils.isNotEmpty(macAddress)) {
                        if (bluetoothService.connect(macAddress)) {
                            Logger.debug("TAG", "connnectDevice---连接成功");
                            gatt = bluetoothService.getBluetoothGatt();
                        } else {
                            Logger.debug("TAG", "connnectDevice---连接失败");
                        }
                    }
                    break;
                // Message 3: sends the start command to the characteristic named by the two UUIDs.
                case 3://写指令
                    Logger.debug("TAG", "设备品牌breed: ---" + breed);
                    switch (breed) {
                        case "MEDXING":
                            commandBytes = ProtocolUtils.hexToBytes("FFFA04A501A0");
                            writeSuccess = GattHelper.writeCharacteristic(gatt, commandBytes,
                                    "0000FFB0-0000-1000-8000-00805f9b34fb", "0000FFB2-0000-1000-8000-00805f9b34fb", true);
                            break;
                        default:
                            break;
                    }
                    if (writeSuccess) {
                        Logger.debug("TAG", "writeData:成功写入血压仪开始指令");
                    } else {
                        Logger.debug("TAG", "writeData:失败写入血压仪开始指令");
                        // A failed write is retried every 300 ms until it succeeds or the prompt
                        // has been cancelled.
                        if (!measureConfirmed) {
                            handler.sendEmptyMessageDelayed(3, 300);
                        }
                    }
                    break;
                // Message 4: enables notifications using the service, characteristic and
                // descriptor UUIDs. This does nothing while gatt is null.
                case 4://订阅notify通知
                    if (gatt != null) {
                        boolean notifySuccess = false;
                        switch (breed) {
                            case "MEDXING":
                                notifySuccess = GattHelper.enableNotification(gatt,
                                        "0000FFB0-0000-1000-8000-00805f9b34fb",
                                        "0000FFB2-0000-1000-8000-00805f9b34fb",
                                        "00002902-0000-1000-8000-00805f9b34fb");
                                break;
                            default:
                                break;
                        }
                        if (notifySuccess) {
                            Logger.debug("TAG", "notify-通知血氧成功");
                            // For every breed except the one excluded string, success queues the
                            // start command.
                            if (!breed.equals("YONGNUO")) {
                                handler.sendEmptyMessageDelayed(3, 300);
                            }
                        } else {
                            // A failed subscription closes the connection and starts the scan
                            // again from the beginning.
                            Logger.debug("TAG", "notify-通知血氧失败");
                            if (bluetoothService != null) {
                                bluetoothService.close();
                            }
                            handler.sendEmptyMessageDelayed(0, 300);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads 13-byte packets only; any other length is ignored.
     */
    private void parseNotifyData(byte[] data) {
        if (data.length == 13) {
            // A packet with 0x7F at byte 7 changes no readings; it only uploads the pending values
            // if a reading exists.
            if (data[7] == 0x7F) {
                if (boValue > 0) {
                    uploadBoData(memberId, boValue, temperature, pulseValue);
                }
            } else {
                // Byte 8 is assigned as a signed byte, while byte 7 is masked, so a pulse byte of
                // 0x96 becomes 150 rather than −106.
                boValue = data[8];
                pulseValue = data[7] & 0xFF;

                Float tempBig = new Float(data[9]);
                Float tempSmall = new Float(data[10]);
                // Byte 9 is the whole part and byte 10 the tenths. For example, 36 and 5 give 36 +
                // 5 / 10 = 36.5; the division is done in float.
                temperature = tempBig + tempSmall / 10;

                // These two bytes are read into locals that nothing uses afterwards.
                float lifeSign1 = data[11];
                float lifeSign2 = data[12];
                // Each indicator is redrawn with its own bands and the new value.
                oxygenIndicator.setSegments(oxygenRanges, boValue);
                pulseIndicator.setSegments(pulseRanges, pulseValue);
                tempIndicator.setSegments(tempRanges, temperature);
            }
        }
    }

    /**
     * Allows only one upload request at a time; it is cleared in both onError and onComplete.
     */
    private boolean uploading = false;

    /**
     * 上传血氧数据
     */
    private void uploadBoData(int memberId, int boValue, float temperature, int pulseValue) {
        // While a request is running, a second call does nothing, so the disconnect upload and the
        // 0x7F upload do not both go out.
        if (!uploading) {
            uploading = true;
            stateView.showProgress("上传中...");
            uploadParams.put("member_id", memberId);
            uploadParams.put("bo_value", boValue);
            uploadParams.put("temp_value", temperature);
            uploadParams.put("pulse_value", pulseValue);
            // Every upload is marked as measured by the device, not entered by hand.
            uploadParams.put("is_manual_entry", false);
            RetrofitManager.getInstance().getApi()
                    .uploadBoReport(uploadParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindToLifecycle())
                    .subscribe(new Observer<BaseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseBean baseBean) {
                            handleResponse(baseBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("上传血氧值失败！");
                            Logger.print("TAG", "onError----" + e.getMessage());
                            stateView.hideProgress();
                            uploading = false;
                        }

                        @Override
                        public void onComplete() {
                            stateView.hideProgress();
                            uploading = false;
                        }

                        // On success the server's list replaces the shown reports, and boValue is
                        // reset to 0, so later disconnects and the back key no longer count the
                        // data as unsent.
                        public void handleResponse(BaseBean<List<BoBean>> baseBean) {
                            if (baseBean.success()) {
                                boReportList.clear();
                                boReportList.addAll(baseBean.getData());
                                reportAdapter.notifyDataSetChanged();
                                BoActivity.this.boValue = 0;
                                showToast("数据上传成功");
                                // Result 200 is what the caller gets when at least one upload
                                // succeeded.
                                setResult(200);
                            } else {
                                showToast(baseBean.getMessage());
                                Logger.debug("TAG", "success----血氧上传失败");
                            }
                        }
                    });
        }
    }

    /**
     * Supplies smartrefresh as the view that stateView works on.
     */
    @Override
    protected View getStateViewTarget() {
        return smartrefresh;
    }

    /**
     * Request 500 is the Bluetooth enable request, and resultCode 0 is RESULT_CANCELED. In that
     * case only a toast is shown and the base class is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.verbose("TAG1", "onActivityResult: " + resultCode + "\n" + requestCode);
        if (requestCode == 500 && resultCode == 0) {
            showToast("打开蓝牙才能进行测量呦");
        } else {
            if (requestCode == 500 && resultCode == RESULT_OK) {//蓝牙打开成功
                Logger.debug("TAG", "蓝牙打开了");
                handler.sendEmptyMessageDelayed(0, 300);
            } else if (requestCode == 200 && resultCode == 200) {//用户绑定了血氧设备
                initData();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Time of the last upload prompt. It starts at 0, so the first back press with unsent data
     * always shows the prompt.
     */
    private long lastBackPressTime2 = 0;

    /**
     * Back with boValue > 0 shows the upload prompt at most once every 2000 ms. For example, a
     * press at t=0 shows it, and another press at t=1500 finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //有未上传的数据时先提示上传
            if (System.currentTimeMillis() - lastBackPressTime2 > 2000 && boValue > 0) {
                lastBackPressTime2 = System.currentTimeMillis();
                new NormalDialog(context)
                        .create()
                        .setTitle("上传数据")
                        .setMessage("提示:是否上传数据？")
                        .setCancelButton(view -> finish())
                        .setConfirmButton(view -> uploadBoData(memberId, boValue, temperature, pulseValue))
                        .show();
            } else {
                // Reached with no unsent reading, or on a second press within 2000 ms of the
                // prompt.
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the scan, unbinds and closes the service, then removes queued handler messages, so no
     * delayed scan, connect or write runs after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        if (bluetoothService != null) {
            bluetoothService.close();
            bluetoothService = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Logger.debug("TAG", "onDestroy():");
    }
}
