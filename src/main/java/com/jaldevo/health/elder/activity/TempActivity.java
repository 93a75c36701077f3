/*
 * Shows a member's body temperature history and latest reading, and records new readings that are
 * either typed in or received from a bound Bluetooth LE thermometer. initView binds
 * BluetoothLeService; once that connects and Bluetooth is on, the handler starts an LE scan.
 * Meanwhile initData loads today's data, which supplies the bound device's address and breed. A
 * scan hit on that address stops the scan and connects, and the service's broadcasts then drive
 * notification setup through handler messages. Notified bytes become a temperature, the user picks
 * a measurement category, and the upload response refreshes the list and the dial, with all
 * callbacks sharing the Bluetooth fields on the main thread.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.NumberPicker;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.TempAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.health.elder.bean.TempBean;
import com.jaldevo.health.elder.service.BluetoothLeService;
import com.jaldevo.health.elder.service.GattHelper;
import com.jaldevo.health.elder.utils.PickerUtils;
import com.jaldevo.library.SelectorItem;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.CircleProgress;
import com.jaldevo.library.widget.NormalDialog;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.jaldevo.library.widget.RoundLinearLayout;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class TempActivity extends BaseActivity {

    @BindView(R.id.iv_equip)
    ImageView iconEquip;
    @BindView(R.id.tv_equip_name)
    TextView tvEquipName;
    @BindView(R.id.tv_topTip)
    TextView tvTopTip;
    @BindView(R.id.rll_device)
    RoundLinearLayout rllDevice;
    @BindView(R.id.tv_new_time)
    TextView tvNewTime;
    @BindView(R.id.rl_temp)
    LinearLayout llTemp;
    @BindView(R.id.rll_connect)
    RoundLinearLayout rllConnect;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cp_temp)
    CircleProgress cpTemp;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindString(R.string.title_temp)
    String strTitle;
    @BindString(R.string.top_tip_temp)
    String topTip;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Starting value for the manual picker until a report replaces it with the latest measured
     * value.
     */
    private float currentTemp = 36.5f;
    private int memberId;
    /**
     * One map is reused for every upload; each upload overwrites all four keys before sending.
     */
    private Map<String, Object> uploadParams = new HashMap<>();
    /**
     * Upper-cased address of the bound device. It stays null until initData reports a bound
     * device, and the scan callback and the connect step both depend on it.
     */
    private String macAddress;
    /**
     * Device model from the server; it selects both the notification setup and the byte parsing,
     * and only "MEDXING" is handled.
     */
    private String breed;
    /**
     * Backing list shared with the adapter; showReport refills it in place so the adapter's
     * reference stays valid.
     */
    private List<TempBean> tempList = new ArrayList<>();
    private TempAdapter adapter;


    /**
     * Makes the toolbar act as the immersive title bar, with dark status bar text and a hidden
     * navigation bar, then sets the toolbar title.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp;
    }

    /**
     * Prepares the list and starts the Bluetooth chain by binding the service. onServiceConnected
     * runs later, so nothing Bluetooth-related is ready when this returns.
     */
    @Override
    protected void initView() {
        memberId = MyApplication.getInstance().getMemberId();
        tvTopTip.setText(topTip);
        iconEquip.setImageResource(R.drawable.ic_temp);
        stateView.setOnRetryClickListener(this::initData);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, 1, 2, R.color.divider));
        adapter = new TempAdapter(tempList);
        recyclerView.setAdapter(adapter);
        Intent intent = new Intent(this, BluetoothLeService.class);
        // The bind result is kept so onDestroy only unbinds a connection that was actually made.
        serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Loads today's device binding and temperature reports. The result is delivered on the main
     * thread and is tied to the activity lifecycle, so it stops arriving once the screen goes
     * away.
     */
    @Override
    protected void initData() {
        stateView.showLoading();
        // 5：体温类设备
        RetrofitManager.getInstance().getApi().getTodayEquipData(memberId, 5)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onNext(BaseBean t) {
                        handleResult(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // On success it decides between showing the bound device and showing the
                    // "connect" entry, then between the empty view and the report. Any failure
                    // flag shows the error state.
                    private void handleResult(BaseBean<BaseDataBean> t) {
                        if (t.success()) {
                            stateView.showContent();
                            List<EquipBean> equips = t.getData().getEquips();
                            if (t.getData().getBound() == 1) {
                                // Only the first entry of the equipment list is used as the bound
                                // device.
                                EquipBean equipBean = equips.get(0);
                                rllConnect.setVisibility(View.GONE);
                                rllDevice.setVisibility(View.VISIBLE);
                                tvEquipName.setText(equipBean.getName());
                                // Upper-cased so the exact string comparison in the scan callback
                                // matches the address format that Android reports.
                                macAddress = equipBean.getMacAddr().toUpperCase();
                                breed = equipBean.getBreed();
                                // Scanning may already have stopped while no address was known.
                                handler.sendEmptyMessageDelayed(0, 300);
                            } else {
                                rllConnect.setVisibility(View.VISIBLE);
                                rllDevice.setVisibility(View.GONE);
                            }
                            // With no latest report the empty view is shown and the existing list
                            // contents are left as they are.
                            TempBean report = t.getData().getTempReport();
                            if (report == null) {
                                llEmpty.setVisibility(View.VISIBLE);
                                llTemp.setVisibility(View.GONE);
                            } else {
                                showReport(t.getData().getTempReports(), report);
                            }
                        } else {
                            stateView.showError();
                        }
                    }

                    // Network or parsing errors show the retryable error state; the retry button
                    // re-runs initData.
                    @Override
                    public void onError(Throwable e) {
                        stateView.showError();
                        Logger.d(TAG, "onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces the history list, then shows the latest reading's time and value. The value is also
     * stored as currentTemp, so the next manual pick starts from it.
     */
    private void showReport(List<TempBean> list, TempBean bean) {
        tempList.clear();
        tempList.addAll(list);
        adapter.notifyDataSetChanged();

        llEmpty.setVisibility(View.GONE);
        llTemp.setVisibility(View.VISIBLE);
        tvNewTime.setText("最新测量时间：" + DateUtils.format(bean.getRecordTime(), "MM-dd HH:mm"));
        currentTemp = bean.getTempValue();
        cpTemp.setValue(currentTemp);
    }

    /**
     * Loading, error and content states are drawn over the refresh layout rather than the whole
     * screen.
     */
    @Override
    protected View getStateViewTarget() {
        return smartrefresh;
    }

    /**
     * Declining to enable Bluetooth only shows a toast. Enabling it starts a scan after 300 ms. A
     * binding screen returning 200 reloads the data, which picks up the new device address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 500：请求打开蓝牙；200：绑定设备
        if (requestCode == 500
                && resultCode == RESULT_CANCELED) {
            showToast("打开蓝牙才能进行测量呦");
        } else {
            if (requestCode == 500
                    && resultCode == RESULT_OK) {
                Logger.d(TAG, "蓝牙打开了");
                handler.sendEmptyMessageDelayed(0, 300);
            } else if (requestCode == 200
                    && resultCode == 200) {
                initData();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @OnClick({R.id.rll_connect, R.id.rll_import})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rll_connect:
                // Opens the binding screen for category 5 with request code 200, which is matched
                // in onActivityResult.
                openActivity(EquipActivity.class, "category", 5, 200);
                break;
            case R.id.rll_import:
                // The picker offers 34 to 45 in steps of 0.1 and starts at currentTemp. A pick of
                // 36.8 is formatted to one decimal as "36.8" before the category dialog opens.
                PickerUtils.showNumberPicker(TempActivity.this,
                        "请选择体温", "℃", 34, 45,
                        0.1, currentTemp, new NumberPicker.OnNumberPickListener() {
                            @Override
                            public void onNumberPicked(int index, Number item) {
                                showUploadDialog(StringUtils.formatDecimal(item.doubleValue(), 1), true);
                            }
                        });
                break;
        }
    }


    /**
     * Each option uploads the same temperature string with the option's own label as the category.
     * The flag tells the server whether the value was typed or came from the device.
     */
    private void showUploadDialog(String temp, boolean isManualEntry) {
        new NormalDialog(context)
                .create()
                .addItem("正常保健测量", (SelectorItem.OnItemClickListener) index -> uploadTemp(memberId, temp, "正常保健测量", isManualEntry))
                .addItem("身体不适时测量", (SelectorItem.OnItemClickListener) index -> uploadTemp(memberId, temp, "身体不适时测量", isManualEntry))
                .addItem("治疗前测量", (SelectorItem.OnItemClickListener) index -> uploadTemp(memberId, temp, "治疗前测量", isManualEntry))
                .addItem("治疗后测量", (SelectorItem.OnItemClickListener) index -> uploadTemp(memberId, temp, "治疗后测量", isManualEntry))
                .addItem("服药前测量", (SelectorItem.OnItemClickListener) index -> uploadTemp(memberId, temp, "服药前测量", isManualEntry))
                .addItem("服药后测量", (SelectorItem.OnItemClickListener) index -> uploadTemp(memberId, temp, "服药后测量", isManualEntry))
                .addItem("其他", (SelectorItem.OnItemClickListener) index -> uploadTemp(memberId, temp, "其他", isManualEntry))
                .show();

    }

    /**
     * Sends one reading. The progress indicator shown here is hidden in onComplete on success and
     * in onError on failure.
     */
    private void uploadTemp(int memberId, String temp, String category, boolean isManualEntry) {
        uploadParams.put("member_id", memberId);
        uploadParams.put("temp_value", temp);
        uploadParams.put("category", category);
        uploadParams.put("is_manual_entry", isManualEntry);
        stateView.showProgress("正在上传...");
        RetrofitManager.getInstance().getApi()
                .addTempRecord(uploadParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onNext(BaseBean t) {
                        handleResult(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // On success the activity result is set to 200 so the caller can tell that
                    // data changed, and the returned reports replace the displayed ones. A
                    // server-side failure only shows its message.
                    private void handleResult(BaseBean<BaseDataBean> t) {
                        if (t.success()) {
                            setResult(200);
                            Logger.d(TAG, "success----上传成功");
                            showReport(t.getData().getTempReports(), t.getData().getTempReport());
                        } else {
                            showToast(t.getMessage());
                            Logger.d(TAG, "success----上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.hideProgress();
                        showToast("上传体温失败！");
                        Logger.d(TAG, "onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideProgress();
                    }
                });
    }


    /**
     * onPause does not unregister the receiver, so the flag keeps repeated resumes from
     * registering it a second time.
     */
    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        if (!receiverRegistered) {
            registerReceiver(gattReceiver, intentFilter);
            receiverRegistered = true;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause():");
    }

    /**
     * Coming back to the screen restarts scanning after 300 ms so a device can be found again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        handler.sendEmptyMessageDelayed(0, 300);
        Logger.d(TAG, "onRestart():");
    }

    /**
     * Tears down in order: it stops scanning, unbinds, unregisters the receiver, and drops pending
     * handler messages so no step runs after the service is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) bluetoothAdapter.stopLeScan(scanCallback);
        if (serviceBound) unbindService(serviceConnection);
        unregisterReceiver(gattReceiver);
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (bleService != null) {
            bleService.close();
            bleService = null;
        }
        Logger.d(TAG, "onDestroy():");
    }

    private static final String TAG = "TAG";
    /**
     * Obtained from the service in onServiceConnected; it stays null if initialization fails, and
     * the handler's scan steps then do nothing.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Results are handed to the UI thread, where the other code that uses macAddress and the
     * handler runs.
     */
    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            runOnUiThread(() -> {
                Logger.d(TAG, "开始扫描设备" + macAddress);
                if (StringUtils.equals(device.getAddress(), macAddress)) {
                    Logger.d(TAG, "扫描到设备了");
                    // Message 1 stops the scan and message 2 connects 300 ms later.
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessageDelayed(2, 300);
                }
                // With no bound device there is nothing to match, so the first result stops the
                // scan.
                if (StringUtils.isEmpty(macAddress)) {
                    Logger.i(TAG, "[TempActivity] 未绑定设备，停止扫描");
                    handler.sendEmptyMessage(1);
                }
            });

        }
    };

    /**
     * When the service is bound, it initializes the service and either starts scanning or asks the
     * user to turn Bluetooth on.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.d(TAG, "成功开启服务");
            bleService = ((BluetoothLeService.LocalBinder) service).getService();
            // If initialization fails, bluetoothAdapter stays null, so later scan messages have no
            // effect.
            if (!bleService.initialize()) {
                showToast("该设备不支持蓝牙连接");
            } else {
                bluetoothAdapter = bleService.getBluetoothAdapter();
                // When Bluetooth is off, the enable request uses code 500, and onActivityResult
                // starts the scan once the user agrees.
                if (bluetoothAdapter.isEnabled()) {
                    handler.sendEmptyMessageDelayed(0, 300);
                } else {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 500);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
            // Message 1 only stops the scan.
            handler.sendEmptyMessageDelayed(1, 300);
        }
    };
    private boolean serviceBound;
    private boolean receiverRegistered;
    private BluetoothLeService bleService;
    /**
     * Set by the connect step after a successful connect, and read by the notification step.
     */
    private BluetoothGatt gatt;
    /**
     * Turns the service's connection broadcasts into handler steps and passes notified bytes to
     * the parser.
     */
    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                Logger.d(TAG, "收到广播---设备连接成功");
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                Logger.d(TAG, "收到广播---设备断开连接");
                stateView.showContent();
                showToast("设备断开连接");
                // After a disconnect the scan restarts after 300 ms, so a matching scan result
                // reconnects the device.
                handler.sendEmptyMessageDelayed(0, 300);
            } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                Logger.d(TAG, "收到广播---发现服务");
                // Notifications can only be configured once the services are discovered, so step 4
                // is queued from here.
                handler.sendEmptyMessageDelayed(4, 300);
            } else if ("ACTION_DATA_AVAILABLE".equals(action)) {
                Logger.d(TAG, "收到广播---数据发生变化了");
                byte[] notifyData = intent.getByteArrayExtra("EXTRA_NOTIFY_DATA");
                handleNotifyData(notifyData);
            }
        }
    };

    /**
     * Parses a notification according to the device breed and, if it holds a reading, offers it
     * for upload. Other breeds, and frames that fail the length or marker check, are ignored.
     */
    private void handleNotifyData(byte[] notify) {
        if (notify != null) {
            Logger.d(TAG, "notify.lenth---" + notify.length);
            for (int i = 0; i < notify.length; i++) {
                Logger.d(TAG, "notify[" + i + "]=" + notify[i]);
            }
            switch (breed) {
                case "MEDXING":
                    // At least 8 bytes are needed so that index 7 exists. Byte 5 must equal 0x65
                    // before the frame is read as a reading.
                    if (notify.length > 7 && notify[5] == 0x65) {
                        // 第6、7字节为小端序的无符号体温值，单位0.1℃
                        double temp = ((notify[6] & 0xFF) + (notify[7] & 0xFF) * 256.0) / 10.0;
                        // false marks the value as a device reading rather than a manual entry.
                        showUploadDialog(StringUtils.formatDecimal(temp, 1), false);
                    }
                    break;
            }
        }
    }

    /**
     * Created during field initialization on the main thread, so its messages run on the main
     * looper alongside the other callbacks.
     */
    private TempHandler handler = new TempHandler(this);

    /**
     * Runs the Bluetooth steps by message code: 0 starts the scan, 1 stops it, 2 connects, 4
     * enables notifications and 3 follows once they are enabled. Most steps re-post themselves or
     * the next step after 300 ms. Messages are dropped once the weakly held activity is gone.
     */
    @SuppressLint("HandlerLeak")
    private class TempHandler extends Handler {

        private WeakReference<TempActivity> activityRef;
        private boolean writeSuccess;

        public TempHandler(TempActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TempActivity outActivity = activityRef.get();
            if (outActivity == null) return;
            switch (msg.what) {
                case 0: // 开启扫描设备
                    if (bluetoothAdapter != null) {
                        bluetoothAdapter.startLeScan(scanCallback);
                    }
                    break;
                case 1: // 停止扫描设备
                    if (bluetoothAdapter != null)
                        bluetoothAdapter.stopLeScan(scanCallback);
                    break;
                case 2: //连接设备
                    // Without a bound service or a known address the connect message is simply
                    // dropped.
                    if (bleService != null && StringUtils.isNotEmpty(macAddress)) {
                        // A failed connect is retried every 300 ms for as long as connect keeps
                        // returning false.
                        if (bleService.connect(macAddress)) {
                            Logger.d(TAG, "connnectDevice---连接成功");
                            showToast("设备连接成功");
                            // The GATT object is kept for step 4, which is queued once the service
                            // broadcasts that services were discovered.
                            gatt = bleService.getBluetoothGatt();
                        } else {
                            Logger.d(TAG, "connnectDevice---连接失败");
                            handler.sendEmptyMessageDelayed(2, 300);
                        }
                    }
                    break;
                case 4:  // 配置通知
                    // Without a connected GATT object the step ends without queuing another.
                    if (gatt != null) {
                        String serviceUuid = "", chx3RecUuid = "", chxDescUuid = "";
                        boolean success = false;
                        switch (breed) {
                            case "MEDXING":
                                serviceUuid = "0000FFB0-0000-1000-8000-00805f9b34fb";
                                chx3RecUuid = "0000FFB2-0000-1000-8000-00805f9b34fb";
                                chxDescUuid = "00002902-0000-1000-8000-00805f9b34fb";
                                // The boolean result picks the next step: success moves on to step
                                // 3, and failure tries step 4 again after 300 ms.
                                success = GattHelper.enableNotification(gatt, serviceUuid, chx3RecUuid, chxDescUuid);
                                break;
                        }

                        if (success) {
                            Logger.d(TAG, "notify-通知成功");
                            handler.sendEmptyMessageDelayed(3, 300);
                        } else {
                            Logger.d(TAG, "notify-通知失败");
                            handler.sendEmptyMessageDelayed(4, 300);
                        }
                    }
                    break;
                // Reached only after step 4 has enabled notifications.
                case 3: // 写指令
                    switch (breed) {
                        case "MEDXING":
                            Logger.d(TAG, "handleMessage: 发送开始指令");
                            break;
                    }
                    if (writeSuccess) {
                        Logger.d(TAG, "writeData:成功写入指令");
                    } else {
                        Logger.d(TAG, "writeData:失败写入指令");
                        handler.sendEmptyMessageDelayed(3, 300);
                    }
                    break;
            }
        }
    }

}
