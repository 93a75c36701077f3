/*
 * Runs a Bluetooth LE body-weight measurement screen: it loads the member's bound scale and latest
 * report from the server, finds and connects to that scale, reads a measurement frame and uploads
 * the parsed values. Control passes through numbered messages on MeasureHandler: 0 scan, 1 stop
 * scan, 2 connect, 4 enable notifications, 3 write the start command, 5 write the closing command.
 * Broadcasts from BluetoothLeService trigger the next step, and the handler calls schedule the one
 * after. The device address and breed from handleBindResult, plus the member's height, gender and
 * age, are shared fields that the handler and parsers read. The uploading flag stops repeated
 * frames from being uploaded twice.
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
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseDataBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.bean.WeightReportBean;
import com.jaldevo.health.elder.service.BluetoothLeService;
import com.jaldevo.health.elder.service.GattHelper;
import com.jaldevo.health.elder.utils.HexUtils;
import com.jaldevo.health.elder.utils.PickerUtils;
import com.jaldevo.health.elder.utils.ProtocolUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.PreferenceUtils;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.ConfirmDialog;
import com.jaldevo.library.widget.RoundLinearLayout;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 体重秤
 */
@SuppressLint("SetTextI18n")
public class WeightActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rll_connect)
    RoundLinearLayout rllConnect;
    @BindView(R.id.rll_device)
    RoundLinearLayout rllDevice;
    @BindView(R.id.tv_equip_name)
    TextView tvEquipName;
    @BindView(R.id.tv_top_title)
    TextView tvTopTip;
    @BindView(R.id.icon_equip)
    ImageView iconEquip;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.layout_weight)
    LinearLayout llWeight;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_new_time)
    TextView tvNewTime;
    @BindView(R.id.tv_fat)
    TextView tvFat;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_measure_count)
    TextView tvMeasureCount;
    @BindView(R.id.tv_bad_count)
    TextView tvBadCount;
    @BindView(R.id.tv_good_count)
    TextView tvGoodCount;
    @BindString(R.string.title_weight)
    String strTitle;
    @BindString(R.string.tip_upload_weight)
    String topTip;
    /**
     * Id of the current member; it is sent as member_id with every upload and used for the
     * equipment query.
     */
    private int memberId;
    /**
     * Read from the member record; MeasureHandler's start command sends "01" when this is 0 and
     * "00" otherwise.
     */
    private int gender;
    /**
     * Kept as the string from the member record. startMeasure treats "0" or empty as incomplete
     * profile data and refuses to measure.
     */
    private String height = "0";
    /**
     * Starts at -1, which startMeasure treats as an unknown age that blocks measuring until
     * DateUtils.getAge gives something else.
     */
    private int age = -1;
    /**
     * Starting value for the manual-entry picker. It is replaced by a non-zero member weight in
     * initView and by each report's weight in showReport.
     */
    private float weight = 65.5f;
    /**
     * Upper-cased MAC address of the bound scale, set in handleBindResult. While it is empty, the
     * scan callback stops scanning at once.
     */
    private String deviceMac;
    private BluetoothAdapter bluetoothAdapter;
    private boolean serviceBound;
    private BluetoothLeService bleService;

    private BluetoothGatt gatt;
    /**
     * Selects the protocol in MeasureHandler and gattReceiver. Until handleBindResult sets it, it
     * is empty, so no breed case matches.
     */
    private String breed = "";
    private MemberBean member;
    /**
     * Set true when an upload starts, so further notification frames are ignored. It is cleared by
     * a failed upload, by message 0 and by startMeasure flags 1 and 3, but not by a successful
     * upload.
     */
    private boolean uploading = false;
    /**
     * Guards registerReceiver so repeated onResume calls register gattReceiver only once;
     * onDestroy unregisters it.
     */
    private boolean receiverRegistered;
    /**
     * Built during field initialisation on the activity's main thread, so its messages run on the
     * main looper alongside UI code.
     */
    private MeasureHandler handler = new MeasureHandler(this);

    @SuppressLint("HandlerLeak")
    private class MeasureHandler extends Handler {

        private WeakReference<WeightActivity> activityRef;
        /**
         * Last command written; it is kept only between messages.
         */
        private byte[] command;
        /**
         * Result of the last characteristic write. It keeps its value across messages, so if breed
         * matches neither case in message 3, the result of the previous write, initially false,
         * decides whether to reconnect.
         */
        private boolean writeSuccess;

        public MeasureHandler(WeightActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WeightActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0: {
                        // A fresh scan always starts a new measurement cycle, so uploads are
                        // allowed again.
                        uploading = false;
                        if (bluetoothAdapter != null) {
                            bluetoothAdapter.startLeScan(scanCallback);
                        }
                        break;
                    }
                    case 1:
                        if (bluetoothAdapter != null) {
                            bluetoothAdapter.stopLeScan(scanCallback);
                        }
                        break;
                    case 2:
                        if (bleService != null && StringUtils.isNotEmpty(deviceMac)) {
                            // A failed connect retries every 300 ms for as long as the service and
                            // address are present. On success the GATT handle is cached for the
                            // later write and notify steps.
                            if (bleService.connect(deviceMac)) {
                                Logger.debug("TAG", "【WeightActivity】connnectDevice---连接成功");
                                gatt = bleService.getBluetoothGatt();
                            } else {
                                Logger.debug("TAG", "【WeightActivity】connnectDevice---连接失败");
                                handler.sendEmptyMessageDelayed(2, 300);
                            }
                        }
                        break;
                    case 3:
                        switch (breed) {
                            case "AOEOM":
                                Logger.debug("TAG", "【WeightActivity】handleMessage: 体重秤发送指令");
                                // Builds the start command from the profile. For example, height
                                // "170.5" is parsed as a double, truncated to 170 and hex-encoded,
                                // and gender 0 becomes "01". The fields are passed to
                                // ProtocolUtils.buildSendData and then turned into bytes.
                                command = ProtocolUtils.hexToBytes(ProtocolUtils.buildSendData("03",
                                        gender == 0 ? "01" : "00",
                                        "00",
                                        HexUtils.intToHex((int) Double.parseDouble(height)),
                                        HexUtils.intToHex(age),
                                        "01"));
                                writeSuccess = GattHelper.writeCharacteristic(gatt, command, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb", false);
                                break;
                            case "MEDXING":
                                command = ProtocolUtils.hexToBytes("FFFE04B501B0");
                                writeSuccess = GattHelper.writeCharacteristic(gatt, command, "0000FFB0-0000-1000-8000-00805f9b34fb", "0000FFB2-0000-1000-8000-00805f9b34fb", true);
                                break;
                        }

                        // A failed write goes back to message 2 to reconnect, rather than retrying
                        // the write on the same GATT handle.
                        if (writeSuccess) {
                            Logger.debug("TAG", "【WeightActivity】writeData:成功写入体重秤指令");
                        } else {
                            Logger.debug("TAG", "【WeightActivity】writeData:失败写入体重秤指令");
                            handler.sendEmptyMessageDelayed(2, 300);
                        }
                        break;
                    case 4:
                        // Only runs once a connect has stored a GATT handle; otherwise the message
                        // is dropped.
                        if (gatt != null) {
                            boolean notify = false;
                            switch (breed) {
                                case "AOEOM":
                                    notify = GattHelper.enableNotification(gatt, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff4-0000-1000-8000-00805f9b34fb", null);
                                    break;
                                case "MEDXING":
                                    notify = GattHelper.enableNotification(gatt, "0000FFB0-0000-1000-8000-00805f9b34fb", "0000FFB2-0000-1000-8000-00805f9b34fb", "00002902-0000-1000-8000-00805f9b34fb");
                                    break;
                            }

                            // After notifications are enabled, the start command follows 300 ms
                            // later. If enabling fails, the connection is closed and scanning
                            // restarts from message 0.
                            if (notify) {
                                Logger.debug("TAG", "【WeightActivity】notify-通知体重成功");
                                handler.sendEmptyMessageDelayed(3, 300);
                            } else {
                                Logger.debug("TAG", "【WeightActivity】notify-通知体重失败");
                                if (bleService != null) {
                                    bleService.close();
                                }
                                handler.sendEmptyMessageDelayed(0, 300);
                            }
                        }
                        break;
                    case 5:
                        // Only one breed has a closing command; for the other breed, message 5
                        // does nothing.
                        switch (breed) {
                            case "AOEOM":
                                Logger.debug("TAG", "【WeightActivity】handleMessage: 体重秤关机");
                                // Fixed command frame, logged as shutting the scale down; it is
                                // sent after a measurement frame arrives and again after a
                                // successful upload.
                                command = ProtocolUtils.hexToBytes("FD35000000000035");
                                writeSuccess = GattHelper.writeCharacteristic(gatt, command, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb", false);

                                if (writeSuccess) {
                                    Logger.debug("TAG", "writeData:成功写入体重秤关机指令");
                                } else {
                                    Logger.debug("TAG", "writeData:失败写入体重秤关机指令");
                                }
                                break;
                        }
                }
            }
        }

    }

    /**
     * Each scan result is handled on the UI thread. When the advertised address equals deviceMac,
     * scanning stops and a connect is queued 300 ms later.
     */
    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            runOnUiThread(() -> {
                Logger.debug("TAG", "【WeightActivity】开始扫描设备" + deviceMac);
                if (StringUtils.isEqual(bluetoothDevice.getAddress(), deviceMac)) {
                    Logger.debug("TAG", "【WeightActivity】扫描到设备了");
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessageDelayed(2, 300);
                }
                // Scanning can start before the bound device is known, for example from
                // onServiceConnected. With no address to look for, the scan is stopped instead of
                // running on.
                if (StringUtils.isEmpty(deviceMac)) {
                    Logger.info("TAG", "[WeightActivity] 未绑定设备，停止扫描");
                    handler.sendEmptyMessage(1);
                }
            });
        }
    };

    /**
     * Entry point of the Bluetooth chain. Once the service is bound and initialised, its adapter
     * is cached and scanning starts, or the user is asked to enable Bluetooth with request code
     * 500, which onActivityResult handles.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.debug("TAG", "【WeightActivity】成功开启服务");
            bleService = ((BluetoothLeService.LocalBinder) service).getService();
            // If initialisation fails, bluetoothAdapter stays null, so every later scan message
            // does nothing.
            if (!bleService.initialize()) {
                showToast("该设备不支持蓝牙连接");
                return;
            }

            bluetoothAdapter = bleService.getBluetoothAdapter();

            if (bluetoothAdapter.isEnabled()) {
                handler.sendEmptyMessageDelayed(0, 300);
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 500);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the service gone, connect and notify messages do nothing; a delayed stop-scan
            // is queued.
            bleService = null;
            handler.sendEmptyMessageDelayed(1, 300);
        }
    };

    /**
     * Receives the action strings that onResume registers. Disconnects restart scanning,
     * discovered services lead to message 4, and data frames go to the breed's parser.
     */
    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                Logger.debug("TAG", "【WeightActivity】收到广播---设备连接成功");
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                Logger.debug("TAG", "【WeightActivity】收到广播---设备断开连接");
                // Clears any loading state so the screen is usable again while a new scan starts.
                stateView.showContent();
                showToast("设备断开连接");
                handler.sendEmptyMessageDelayed(0, 300);
            } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                Logger.debug("TAG", "【WeightActivity】收到广播---发现服务");
                handler.sendEmptyMessageDelayed(4, 300);
            } else if ("ACTION_DATA_AVAILABLE".equals(action)) {
                Logger.debug("TAG", "【WeightActivity】收到广播---数据发生变化了");
                byte[] dataBytes = intent.getByteArrayExtra("EXTRA_NOTIFY_DATA");
                Logger.debug("TAG", "【WeightActivity】" + Arrays.toString(dataBytes));
                // Frames that arrive while an upload is in progress or after a successful one are
                // ignored until a new scan clears the flag.
                if (!uploading) {
                    switch (breed) {
                        case "AOEOM":
                            parseStandardData(dataBytes);
                            break;
                        case "MEDXING":
                            parseCompactData(dataBytes);
                            break;
                    }
                }
            }
        }
    };

    /**
     * Parses the shorter frame type. Byte 5 picks the action, and frames shorter than 6 bytes only
     * show the loading dialog and re-enable the device button.
     */
    private void parseCompactData(byte[] revDatas) {
        if (revDatas != null && revDatas.length > 0) {
            stateView.showLoadingDialog("同步数据中...");
            ViewUtils.setViewState(activity, R.id.rll_device, true);
            // Value 0x66 in byte 5 leads to the start command being written again; 0x65 carries
            // the measurement.
            if (revDatas.length >= 6 && revDatas[5] == (byte) 0x66) {
                handler.sendEmptyMessageDelayed(3, 300);
            } else if (revDatas.length >= 6 && revDatas[5] == (byte) 0x65) {
                handler.sendEmptyMessage(5);
                runOnUiThread(() -> {
                    // Only weight is read from this frame type; the other fields are parsed from
                    // empty arrays.
                    byte[] data_fat = new byte[0];
                    byte[] data_bone = new byte[0];
                    byte[] data_muscle = new byte[0];
                    byte[] data_viscera = new byte[0];
                    byte[] data_water = new byte[0];
                    byte[] data_heat = new byte[0];

                    // Byte 6 is the whole part and byte 7 the tenths. For example, bytes 65 and 5
                    // give 65 + 5 / 10.0 = 65.5; a frame shorter than 8 bytes gives 0.
                    double weight = revDatas.length >= 8 ? revDatas[6] + revDatas[7] / 10.0 : 0;
                    double fat = ProtocolUtils.parseMilliUnit(HexUtils.bytesToHex(data_fat));
                    double bone = ProtocolUtils.parseTenthsScaled(HexUtils.bytesToHex(data_bone), weight);
                    double muscle = ProtocolUtils.parseMilliValue(HexUtils.bytesToHex(data_muscle));
                    String viscera = ProtocolUtils.extractNumeric(HexUtils.bytesToHex(data_viscera));
                    double water = ProtocolUtils.parseMilliReading(HexUtils.bytesToHex(data_water));
                    int heat = ProtocolUtils.parseInteger(HexUtils.bytesToHex(data_heat));

                    // A zero weight is treated as a bad measurement: nothing is uploaded and the
                    // user is asked to measure again.
                    if (weight == 0) {
                        stateView.dismissLoadingDialog();
                        showLongToast("上传失败，请重新规范测量");
                    } else {
                        uploadWeight(memberId, fat, String.valueOf(weight), height, heat, water, bone, muscle, viscera, false);
                    }
                });
            }



        }
    }

    /**
     * Parses the longer frame type. The frame is compared as a hex string, and any frame other
     * than the fixed one below is read as a measurement.
     */
    private void parseStandardData(byte[] revDatas) {
        if (revDatas != null && revDatas.length > 0) {
            stateView.showLoadingDialog("同步数据中...");
            ViewUtils.setViewState(activity, R.id.rll_device, true);
            // The hex text has all whitespace removed so that it can be compared with the fixed
            // frame string.
            String originData = ProtocolUtils.bytesToHexString(revDatas).toString().replaceAll("\\s*", "");
            // This fixed frame leads to the start command being written again instead of a
            // measurement being parsed.
            if ("FD31000000000031".equals(originData)) {
                handler.sendEmptyMessageDelayed(3, 300);
            } else {
                handler.sendEmptyMessage(5);
                runOnUiThread(() -> {
                    // Each field defaults to an empty array so that the parsers below still get
                    // input if the frame is too short.
                    byte[] data_weight = new byte[0];
                    byte[] data_fat = new byte[0];
                    byte[] data_bone = new byte[0];
                    byte[] data_muscle = new byte[0];
                    byte[] data_viscera = new byte[0];
                    byte[] data_water = new byte[0];
                    byte[] data_heat = new byte[0];
                    // Fields are taken at fixed offsets 4 to 15. If the frame is shorter, the
                    // first index out of range throws, and only the fields assigned before it keep
                    // their bytes. For example, a 10-byte frame fills weight, fat and bone, but
                    // muscle reads index 10 and throws.
                    try {
                        data_weight = new byte[]{revDatas[4], revDatas[5]};
                        data_fat = new byte[]{revDatas[6], revDatas[7]};
                        data_bone = new byte[]{revDatas[8]};
                        data_muscle = new byte[]{revDatas[9], revDatas[10]};
                        data_viscera = new byte[]{revDatas[11]};
                        data_water = new byte[]{revDatas[12], revDatas[13]};
                        data_heat = new byte[]{revDatas[14], revDatas[15]};
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    double weight = ProtocolUtils.parseTenths(HexUtils.bytesToHex(data_weight));
                    double fat = ProtocolUtils.parseMilliUnit(HexUtils.bytesToHex(data_fat));
                    // Bone is derived with the parsed weight passed in, so weight must be parsed
                    // first.
                    double bone = ProtocolUtils.parseTenthsScaled(HexUtils.bytesToHex(data_bone), weight);
                    double muscle = ProtocolUtils.parseMilliValue(HexUtils.bytesToHex(data_muscle));
                    String viscera = ProtocolUtils.extractNumeric(HexUtils.bytesToHex(data_viscera));
                    double water = ProtocolUtils.parseMilliReading(HexUtils.bytesToHex(data_water));
                    int heat = ProtocolUtils.parseInteger(HexUtils.bytesToHex(data_heat));

                    if (weight == 0) {
                        stateView.dismissLoadingDialog();
                        showLongToast("上传失败，请重新规范测量");
                    } else {
                        uploadWeight(memberId, fat, String.valueOf(weight), height, heat, water, bone, muscle, viscera, false);
                    }

                });
            }
        }
    }

    /**
     * The receiver is registered before super.onResume so that broadcasts arriving as the screen
     * resumes are not missed.
     */
    @Override
    protected void onResume() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("ACTION_GATT_CONNECTED");
        intent.addAction("ACTION_GATT_DISCONNECTED");
        intent.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intent.addAction("ACTION_DATA_AVAILABLE");
        if (!receiverRegistered) {
            registerReceiver(gattReceiver, intent);
            receiverRegistered = true;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("TAG", "【WeightActivity】onPause():");
        if (bleService != null) {
            bleService.close();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A resumed screen scans again because onPause closed the connection.
        handler.sendEmptyMessageDelayed(0, 300);
        Logger.debug("TAG", "【WeightActivity】onRestart():");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // 状态栏字体设置为深色
        immersionBar
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        // Toolbar title setup runs after the immersion bar is initialised.
        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight;
    }

    /**
     * Loads the profile values from the application's member, then binds the Bluetooth service,
     * which starts the scan chain in onServiceConnected.
     */
    @Override
    protected void initView() {
        member = MyApplication.getInstance().getMember();
        assert member != null;
        memberId = member.getId();
        height = member.getHeight();
        gender = member.getGender();
        age = DateUtils.getAge(member.getBirthday());
        if (StringUtils.isNotEmpty(member.getWeight()) && !member.getWeight().equals("0")) {
            // Only a non-empty, non-"0" stored weight replaces the 65.5 default used by the
            // picker.
            weight = Float.valueOf(member.getWeight());
        }
        tvTopTip.setText(topTip);
        iconEquip.setImageResource(R.drawable.ic_fat);
        serviceBound = bindService(new Intent(this, BluetoothLeService.class), serviceConnection, BIND_AUTO_CREATE);
        // Flag 0 matches no case in startMeasure, so this call only shows the
        // complete-your-profile dialog when height or age is missing.
        startMeasure(0);
        Logger.debug("TAG", "【WeightActivity】height-------" + height);
        // On a failed load, the retry view calls initData again.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        stateView.showLoading();
        // Requests today's equipment data for this member with category 3, the same value passed
        // to EquipActivity when binding. The result is delivered on the main thread and dropped
        // when the lifecycle ends.
        RetrofitManager.getInstance().getApi().getTodayEquipData(memberId, 3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new io.reactivex.Observer<BaseBean<BaseDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<BaseDataBean> baseBean) {
                        handleBindResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error shows the retry view; a response that arrives but fails
                        // is handled in handleBindResult.
                        stateView.showRetry();
                        Logger.debug("TAG", "【WeightActivity】onError----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        return smartrefresh;
    }

    /**
     * 获取绑定设备列表，显示绑定设备
     *
     * @param bean
     */
    private void handleBindResult(BaseBean<BaseDataBean> bean) {
        if (bean.success()) {
            stateView.showContent();
            List<EquipBean> equips = bean.getData().getEquips();
            if (bean.getData().getBound() == 1) {
                // Only the first equipment entry is used when a device is bound.
                EquipBean equip = equips.get(0);
                rllConnect.setVisibility(View.GONE);
                rllDevice.setVisibility(View.VISIBLE);
                tvEquipName.setText(equip.getName());
                // Upper-cased to match the form Android reports from getAddress(), which the scan
                // callback compares with.
                deviceMac = equip.getMacAddr().toUpperCase();
                breed = equip.getBreed();
                handler.sendEmptyMessageDelayed(0, 300);
            } else {
                rllConnect.setVisibility(View.VISIBLE);
                rllDevice.setVisibility(View.GONE);
            }

            // 最新报告
            WeightReportBean weightReport = bean.getData().getWeightReport();
            if (weightReport == null) {
                llEmpty.setVisibility(View.VISIBLE);
                llWeight.setVisibility(View.GONE);
            } else {
                showReport(weightReport);
            }
        } else {
            stateView.showRetry();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 0 is RESULT_CANCELED, meaning the user declined to enable Bluetooth; in that
        // branch super.onActivityResult is not called.
        if (requestCode == 500 && resultCode == 0) {
            showToast("打开蓝牙才能进行测量呦");
        } else {
            if (requestCode == 500 && resultCode == RESULT_OK) {
                Logger.debug("TAG", "【WeightActivity】蓝牙打开了");
                handler.sendEmptyMessageDelayed(0, 300);
            } else if (requestCode == 200 && resultCode == 200) {
                initData();
                startMeasure(3);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传体重
     *
     * @param memberId   用户id
     * @param fat        体脂率
     * @param weight     体重
     * @param height     身高
     * @param heat       热量
     * @param water      水分
     * @param bone       骨量
     * @param muscle     肌肉
     * @param viscera    内脏脂肪
     * @param isEntryNew 是否手动录入
     */
    private void uploadWeight(int memberId, double fat, String weight,
                              String height, int heat, double water,
                              double bone, double muscle, String viscera,
                              boolean isEntryNew) {

        // Optional fields are left out when they hold the -1 sentinel, or null for viscera. A
        // manual entry passes 0, not -1, so it uploads weight "60" with fat_rate, heat, moisture,
        // bone and muscle all 0, leaves out visceral_fat_rating and sets is_manual_entry true.
        Map map = new HashMap();
        map.put("member_id", memberId);
        if (fat != -1)
            map.put("fat_rate", fat);
        map.put("weight", weight);
        map.put("height", height);
        if (heat != -1)
            map.put("heat", heat);
        if (water != -1)
            map.put("moisture", water);
        if (bone != -1)
            map.put("bone", bone);
        if (muscle != -1)
            map.put("muscle", muscle);
        if (viscera != null)
            map.put("visceral_fat_rating", viscera);
        map.put("is_manual_entry", isEntryNew);
        Logger.verbose("TAG", "【WeightActivity】上传数据: " + map.toString());

        // The flag is set before the request starts so that frames arriving during the request are
        // not parsed again.
        uploading = true;
        stateView.showLoadingDialog("正在上传...");
        RetrofitManager.getInstance().getApi().uploadWeight(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new io.reactivex.Observer<BaseBean<WeightReportBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<WeightReportBean> baseBean) {
                        handleUploadResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag after a failure lets the next frame from the scale be
                        // uploaded.
                        uploading = false;
                        stateView.dismissLoadingDialog();
                        showToast("上传体脂失败！");
                        Logger.debug("TAG", "【WeightActivity】onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On success, result 200 is set for the caller, the closing command is sent and a task event
     * is posted. The returned report is shown, and the device button's label changes to invite
     * another measurement. uploading stays true until a new scan starts.
     */
    private void handleUploadResult(BaseBean<WeightReportBean> baseBean) {
        if (baseBean.success()) {
            setResult(200);
            Logger.debug("TAG", "【WeightActivity】success----上传成功");
            handler.sendEmptyMessage(5);
            stateView.dismissLoadingDialog();
            EventBus.getDefault().post(new BaseEvent("task", "weight"));
            WeightReportBean report = baseBean.getData();
            showReport(report);
            tvEquipName.setText("再测一次");
        } else {
            // On a server-side failure, the flag is cleared so the next frame can try again, and
            // the server's message is shown.
            uploading = false;
            stateView.dismissLoadingDialog();
            showToast(baseBean.getMessage());
            Logger.debug("TAG", "【WeightActivity】----上传失败");
        }
    }

    private void showReport(WeightReportBean bean) {
        llEmpty.setVisibility(View.GONE);
        llWeight.setVisibility(View.VISIBLE);
        tvNewTime.setText("最新测量时间：" + DateUtils.formatDate(bean.getRecordTime(), "MM-dd HH:mm"));
        tvReport.setText(ViewUtils.getReportText(bean));
        // The fat rate arrives as a fraction and is shown as a percentage, for example 0.235
        // becomes "23.5".
        tvFat.setText(StringUtils.formatDecimal(bean.getFatRate() * 100, 1));
        tvBmi.setText(StringUtils.formatDecimal(bean.getBmi(), 1));
        // The reported weight becomes the picker's starting value for the next manual entry.
        weight = Float.valueOf(bean.getWeight());
        tvWeight.setText(bean.getWeight());
        ViewUtils.setCountText(context, tvMeasureCount, bean.getCount(), R.string.week_count_text);
        ViewUtils.setCountText(context, tvBadCount, bean.getAbnormalCount(), R.string.abnormal_count_text);
        ViewUtils.setCountText(context, tvGoodCount, bean.getNormalCount(), R.string.normal_count_text);
    }

    @OnClick({R.id.rll_device, R.id.rll_connect, R.id.rll_import})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rll_device: // 连接设备
                ViewUtils.setViewState(activity, R.id.rll_device, false);
                startMeasure(1);
                break;
            case R.id.rll_connect: // 跳转绑定电子秤页面
                openActivity(EquipActivity.class, "category", 3, 200);
                break;
            case R.id.rll_import: // 导入数据
                startMeasure(2);
                break;
        }
    }

    /**
     * 开始测量
     *
     * @param flag
     */
    private void startMeasure(int flag) {
        member = (MemberBean) PreferenceUtils.getObject(this, "member", null, "com.jaldevo.health.elder.USER");
        assert member != null;
        height = member.getHeight();
        gender = member.getGender();
        age = DateUtils.getAge(member.getBirthday());
        if (!height.equals("0") && !StringUtils.isEmpty(height) && age != -1) { // 已完善信息
            switch (flag) {
                case 1:
                case 3: // 连接设备
                    uploading = false;
                    // If the service is not bound or the adapter is unavailable, the button is
                    // re-enabled and nothing else happens.
                    if (bleService == null || bluetoothAdapter == null) {
                        ViewUtils.setViewState(activity, R.id.rll_device, true);
                        break;
                    }
                    // Any existing connection is closed first, so the new scan leads to a fresh
                    // connect, notify and write sequence.
                    bleService.close();
                    if (bluetoothAdapter.isEnabled()) {
                        handler.sendEmptyMessageDelayed(0, 300);
                    } else {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 500);
                    }
                    break;
                case 2: // 导入数据
                    // The picker ranges from 30 to 120 kg and starts at the current weight; the
                    // selected value is uploaded as a manual entry.
                    PickerUtils.showNumberPicker(this, "请选择体重", "KG", 30, 120, weight, selected -> {
                        Logger.info("TAG", "【WeightActivity】" + selected);
                        uploadWeight(memberId, 0, selected, height, 0, 0, 0, 0, null, true);
                    });
                    break;
            }
        } else {
            // Measuring needs height and age. The dialog opens the profile screen with request
            // code 200, and its result is handled in onActivityResult.
            new ConfirmDialog(context)
                    .builder().setTitle("提示")
                    .setMessage("请先完善个人信息")
                    .setPositiveButton("去完善", (View.OnClickListener) view -> openActivity(PersonalInfoActivity.class, 200)).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem action_report = menu.findItem(R.id.action_report);
        action_report.setVisible(true);
        // The report item opens WeightReportActivity with flag 1; returning false leaves the click
        // open to other handling.
        action_report.setOnMenuItemClickListener(item -> {
            openActivity(WeightReportActivity.class, "flag", 1, false);
            return false;
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown stops scanning and releases the service binding and the receiver. Clearing the
        // handler drops the 300 ms delayed scan, connect and write messages so none runs after the
        // screen is gone. Finally, the connection is closed.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        unregisterReceiver(gattReceiver);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bleService != null) {
            bleService.close();
            bleService = null;
        }
        Logger.debug("TAG", "【WeightActivity】onDestroy():");
    }

}
