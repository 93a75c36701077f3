/*
 * Shows a member's blood-glucose summary and takes new readings from a bound Bluetooth LE meter or
 * by manual entry, uploading each one and redrawing the summary from the server's reply. initData
 * fetches the bound meter and latest report, binding BluetoothLeService supplies the adapter, and
 * MeasureHandler message 0 starts a scan once both exist. A matching scan result leads to connect,
 * then enabling notifications, then a command write. Notification packets are parsed per breed in
 * handleNotify and sent to uploadBs, while the shared uploading flag makes later packets be
 * ignored from the start of an upload until it fails or the device panel is tapped.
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
import com.jaldevo.health.elder.bean.BsReportBean;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.health.elder.service.BluetoothLeService;
import com.jaldevo.health.elder.service.GattHelper;
import com.jaldevo.health.elder.utils.PickerUtils;
import com.jaldevo.health.elder.utils.ProtocolUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.CircleProgress;
import com.jaldevo.library.widget.RoundLinearLayout;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 血糖
 */
@SuppressLint("SetTextI18n")
public class BsActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.icon_equip) ImageView iconEquip;
  @BindView(R.id.llBs) LinearLayout llBs;
  @BindView(R.id.llEmpty) LinearLayout llEmpty;
  @BindString(R.string.title_bs) String strTitle;
  @BindView(R.id.smartrefresh) SmartRefreshLayout smartrefresh;
  @BindView(R.id.tv_equip_name) TextView tvEquipName;
  @BindView(R.id.rll_connect) RoundLinearLayout rllConnect;
  @BindView(R.id.rll_device) RoundLinearLayout rllDevice;
  @BindView(R.id.cp_bs) CircleProgress cpBs;
  @BindView(R.id.tv_report) TextView tvReport;
  @BindView(R.id.tv_top_tip) TextView tvTopTip;
  @BindView(R.id.tv_new_time) TextView tvNewTime;
  @BindString(R.string.bs_top_tip) String topTip;
  @BindView(R.id.tv_measure_count) TextView tvMeasureCount;
  @BindView(R.id.tv_bad_count) TextView tvBadCount;
  @BindView(R.id.tv_good_count) TextView tvGoodCount;
  private int memberId;
  /**
   * breed picks the parsing branch in handleNotify and the GATT UUIDs in MeasureHandler;
   * macAddress is the only device the scan callback connects to, and an empty value makes the
   * callback stop scanning.
   */
  private String breed, macAddress; //品牌、MAC地址
  /**
   * Start value of the manual-entry number picker; showReport replaces it with the latest reported
   * value, so the picker opens at the last reading.
   */
  private float bsValue = 2.0f; //默认血糖值
  /**
   * Set true when uploadBs starts and cleared only on upload failure or a tap on the device panel,
   * so after a successful upload every further notification is dropped until the user taps to
   * measure again.
   */
  private boolean uploading = false; //是否正在上传血糖
  private BluetoothAdapter bluetoothAdapter;
  private BluetoothLeService bluetoothLeService;
  private BluetoothGatt bluetoothGatt;
  private boolean serviceBound;
  /**
   * Every Bluetooth step runs through this handler's numbered messages, mostly with a 300 ms
   * delay, so that scan, connect, notify and write happen one at a time on the main thread.
   */
  private MeasureHandler handler = new MeasureHandler(this);
  /**
   * Binding result from initView: the adapter is only stored when initialize() succeeds, so if it
   * fails, messages 0 and 1 find a null adapter and do nothing.
   */
  private final ServiceConnection serviceConnection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName componentName, IBinder service) {
      Logger.d("TAG", "成功开启服务");
      bluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
      if (!bluetoothLeService.initialize()) {
        showToast("该设备不支持蓝牙连接");
      } else {
        bluetoothAdapter = bluetoothLeService.getBluetoothAdapter();
        if (bluetoothAdapter.isEnabled()) {
          // Scanning can start here before initData has set macAddress; the scan callback then
          // stops at once, and the message 0 sent from initData restarts it once the address is
          // known.
          handler.sendEmptyMessageDelayed(0, 300);
        } else {
          Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
          // Request code 500 is handled in onActivityResult, which starts the scan once the user
          // has switched Bluetooth on.
          startActivityForResult(enableBtIntent, 500);
        }
      }
    }

    @Override public void onServiceDisconnected(ComponentName componentName) {
      bluetoothLeService = null;
      // Message 1 stops any scan still running, since the service that owns the connection is
      // gone.
      handler.sendEmptyMessageDelayed(1, 300);
    }
  };
  /**
   * Scan results come in off the main thread, so each one is handled on the UI thread, where the
   * handler and views are used.
   */
  private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
    @Override public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      runOnUiThread(() -> {
        Logger.d("TAG", "开始扫描设备" + macAddress);
        String bluetoothAddr = device.getAddress();
        if (StringUtils.isEqual(bluetoothAddr, macAddress)) {
          Logger.d("TAG", "扫描到设备了");
          // Scanning is stopped first and the connect (message 2) is delayed 300 ms so it runs
          // after the scan has stopped; repeat adverts from the same meter can queue this pair
          // more than once.
          handler.sendEmptyMessage(1);
          handler.sendEmptyMessageDelayed(2, 300);
        }
        // A scan started before initData has set the address has nothing to match, so it is
        // stopped rather than left running.
        if (StringUtils.isEmpty(macAddress)) {
          Logger.w("TAG", "[BsActivity] 未绑定设备，停止扫描");
          handler.sendEmptyMessage(1);
        }
      });
    }
  };

  @Override protected int getLayoutId() {
    return R.layout.activity_bs;
  }

  @Override protected void initImmersionBar() {
    super.initImmersionBar();
    immersionBar.titleBar(toolbar)
        .statusBarDarkFont(true, 0.2f)
        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        .init();
    setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
  }

  @Override protected View getStateViewTarget() {
    return smartrefresh;
  }

  @Override protected void initView() {
    memberId = MyApplication.getInstance().getMemberId();
    tvTopTip.setText(topTip);
    iconEquip.setImageResource(R.drawable.ic_bs);
    Intent gattIntent = new Intent(BsActivity.this, BluetoothLeService.class);
    serviceBound = bindService(gattIntent, serviceConnection, BIND_AUTO_CREATE);
    // Retrying from the error state reruns the whole server fetch, including the scan start in
    // onNext when a meter is bound.
    stateView.setOnRetryClickListener(this::initData);
  }

  @Override protected void initData() {
    stateView.showLoading();
    // The argument 2 is the same value passed as "category" to EquipActivity from the connect
    // panel; bindToLifecycle ties the request to this activity's lifecycle.
    RetrofitManager.getInstance()
        .getApi()
        .getTodayEquipData(memberId, 2)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new Observer<BaseBean<BaseDataBean>>() {

          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(BaseBean<BaseDataBean> o) {
            if (o.success()) {
              stateView.showContent();
              List<EquipBean> equips = o.getData().getEquips();
              // With bound == 1 the first equipment entry decides the shown name, the MAC address
              // and the breed; otherwise only the connect panel is shown and no scan is started
              // here.
              if (o.getData().getBound() == 1) {
                EquipBean equip0 = equips.get(0);
                rllConnect.setVisibility(View.GONE);
                rllDevice.setVisibility(View.VISIBLE);
                tvEquipName.setText(equip0.getName());
                // Upper-cased so StringUtils.isEqual matches the upper-case form that
                // BluetoothDevice.getAddress returns in the scan callback.
                macAddress = equip0.getMacAddr().toUpperCase();
                breed = equip0.getBreed();
                handler.sendEmptyMessageDelayed(0, 300);
              } else {
                rllConnect.setVisibility(View.VISIBLE);
                rllDevice.setVisibility(View.GONE);
              }

              BsReportBean report = o.getData().getBsReport();
              // A null report means no reading yet, so the empty layout replaces the chart and
              // counts.
              if(report == null) {
                llEmpty.setVisibility(View.VISIBLE);
                llBs.setVisibility(View.GONE);
              } else {
                showReport(report);
              }
            } else {
              stateView.showError();
            }
          }

          @Override public void onError(Throwable e) {
            stateView.showError();
            Logger.d("TAG", "onError----" + e.getMessage());
          }

          @Override public void onComplete() {

          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A refused Bluetooth request only shows a toast and skips the super call; the other branches
    // reach the super call below.
    if (requestCode == 500 && resultCode == RESULT_CANCELED) {
      showToast("打开蓝牙才能进行测量呦");
    } else {
      if (requestCode == 500 && resultCode == RESULT_OK) {
        Logger.d("TAG", "蓝牙打开了");
        handler.sendEmptyMessageDelayed(0, 300);
      } else if (requestCode == 200 && resultCode == 200) {
        initData();
      }
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected void onResume() {
    // The receiver is registered here and unregistered in onPause, so GATT broadcasts are only
    // handled while this screen is in the foreground.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("ACTION_GATT_CONNECTED");
    intentFilter.addAction("ACTION_GATT_DISCONNECTED");
    intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
    intentFilter.addAction("ACTION_DATA_AVAILABLE");
    registerReceiver(gattReceiver, intentFilter);
    super.onResume();
  }

  private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("ACTION_GATT_CONNECTED".equals(action)) {
        Logger.d("TAG", "收到广播---设备连接成功");
      } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
        Logger.d("TAG", "收到广播---设备断开连接");
        stateView.showContent();
        showToast("设备断开连接");
      } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
        Logger.d("TAG", "收到广播---发现服务");
        // Notifications can only be enabled after services are discovered; message 4 does that and
        // then moves on to the command write.
        handler.sendEmptyMessageDelayed(4, 300);
      } else if ("ACTION_DATA_AVAILABLE".equals(action)) {
        Logger.d("TAG", "收到广播---数据发生变化了");
        byte[] notify = intent.getByteArrayExtra("EXTRA_NOTIFY_DATA");
        // While an upload is pending or done, new packets are ignored so the same measurement is
        // not uploaded twice.
        if(!uploading){
          handleNotify(notify);
        }
      }
    }
  };

  /**
   * Parses one notification packet by breed; a null packet is ignored. A breed value with no
   * matching case falls through and the packet is only logged.
   */
  private void handleNotify(byte[] notify){
    if(notify != null){
      Logger.d("TAG", "notify.lenth---"+notify.length);
      for (int i = 0; i < notify.length; i++) {
        Logger.d("TAG", "notify["+i+"]="+notify[i]);
      }
      switch (breed) {
        case "YONGNUO": { //永诺
          stateView.showProgress("同步数据中...");
          // Only 15-byte packets carry a reading here. Byte 14 is read unsigned and divided by
          // ten, e.g. 0x3C gives 60 / 10.0 = "6.0" and 0x96 (signed -106) gives 150 / 10.0 =
          // "15.0".
          if (notify.length == 15) { //同步血糖
            String bs = "" + (notify[14] & 0xFF) / 10.0;
            runOnUiThread(() -> {
              Logger.d("TAG", "uploadWeight-开始上传血糖数据");
              uploadBs(memberId, bs, 0, false);
            });
          }
          break;
        }
        case "BIOLAND": { //bioland
          stateView.showProgress("同步数据中...");
          // Packets are checked for a leading 0x55 and at least 3 bytes before bytes 1 and 2
          // choose between the handshake and the reading.
          if (notify.length >= 3 && notify[0] == (byte) 0x55) {
            if (notify.length >= 10 && notify[1] == (byte) 0x10 && notify[2] == (byte) 0x00) {
              //握手完成
              handler.sendEmptyMessageDelayed(3, 300);
            }
            if (notify.length >= 10 && notify[1] == (byte) 0x0E && notify[2] == (byte) 0x03) { //同步血糖
              // The raw value read from offset 9 is turned into text by
              // ProtocolUtils.formatMmolValue before upload, so it is uploaded in the form that
              // method returns.
              int bs = (int) ProtocolUtils.readShort(notify, 9);
              String realBs = ProtocolUtils.formatMmolValue(bs + "");
              runOnUiThread(() -> {
                Logger.d("TAG", "uploadWeight-开始上传血糖数据");
                uploadBs(memberId, realBs, 0, false);
              });
            }
          }
          break;
        }
        case "MEDXING": { //mxe麦迅
          Logger.d("TAG=====", notify.toString());

          stateView.hideProgress();
          // Branches are tried in order and the first match wins, so a packet of 12 or more bytes
          // with byte 5 equal to 0x75 is taken as a reading even if byte 11 is 0x72.
          if (notify.length >= 8 && notify[5] == (byte) 0x75) {
            // Bytes 6 and 7 form an unsigned big-endian value in tenths, e.g. 0x01 and 0x2C give
            // (1 * 256 + 44) / 10.0 = 30.4.
            double bs = ((notify[6] & 0xFF) * 256.0 + (notify[7] & 0xFF)) / 10.0;
            Logger.d("TAG=====", bs + "");
            stateView.showProgress("同步数据中...");
            runOnUiThread(() -> {
                    Logger.d("TAG", "uploadWeight-开始上传血糖数据");
                    uploadBs(memberId, "" + bs, 0, false);
                  });
          } else if (notify.length == 6 && notify[5] == (byte) 0x71) { //插入试纸
            stateView.showProgress("请插入试纸...");
          } else if (notify.length >= 12 && notify[11] == (byte) 0x72) { //采血
            stateView.showProgress("请采血...");
          } else if (notify.length >= 6 && notify[5] == (byte) 0x74) { //试纸错误
            stateView.showProgress("试纸错误，请重新插入...");
          } else if (notify.length >= 7 && notify[5] == (byte) 0x70) {
            // Byte 6 is shown as a signed byte, so values from 0x80 upward appear negative in the
            // text.
            int timerLength = notify[6];
            stateView.showProgress("倒计时" + timerLength);
          }
          break;
        }
      }
    }
  }

  /**
   * Posts one reading as a form map; status is always 0 from the callers shown here, and
   * is_manual_entry is true only for the number picker. The reply's report drives the screen
   * refresh.
   */
  private void uploadBs(int memberId, String bs, int status, boolean is_manual_entry) {
    Map<String, Object> params = new HashMap<>();
    params.put("member_id", memberId);
    params.put("bs_value", bs);
    params.put("status", status);
    params.put("is_manual_entry", is_manual_entry);
    Logger.d("TAG", "uploadBs - params---" + params.toString());
    uploading = true;
    stateView.showProgress("正在上传...");
    RetrofitManager.getInstance()
        .getApi()
        .addBsRecord(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new Observer<BaseBean<BsReportBean>>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(BaseBean<BsReportBean> o) {
            if (o.success()) {
              // Result code 200 tells the activity that started this one that a reading was added;
              // disconnecting stops further packets from the meter.
              setResult(200);
              stateView.hideProgress();
              if (bluetoothLeService != null) {
                bluetoothLeService.disconnect();
              }
              // Other screens subscribed on EventBus get a "task"/"bs" event after each successful
              // upload.
              EventBus.getDefault().post(new BaseEvent("task", "bs"));

              BsReportBean bean = o.getData();
              showReport(bean);
              // The device panel's name text is replaced with a prompt, since tapping that panel
              // starts a fresh measurement.
              tvEquipName.setText("再测一次");
            } else {
              // Clearing the flag on a failed reply or error lets the next notification packet be
              // uploaded again.
              uploading = false;
              stateView.hideProgress();
              showToast(o.getMessage());
              Logger.e("TAG", "success----上传失败");
            }
          }

          @Override public void onError(Throwable e) {
            uploading = false;
            stateView.hideProgress();
            showToast("上传血糖值失败！");
            Logger.d("TAG", "onError----" + e.getMessage());
          }

          @Override public void onComplete() {

          }
        });
  }

  /**
   * Shared by the initial fetch and the upload reply, so both paths show the same chart, latest
   * time and weekly counts; ViewUtils fills the chart cpBs while building the report text.
   */
  private void showReport(BsReportBean report){
    bsValue = report.getBsValue();

    llEmpty.setVisibility(View.GONE);
    llBs.setVisibility(View.VISIBLE);
    tvNewTime.setText("最新测量时间："+DateUtils.formatTime(report.getRecordTime(), "MM-dd HH:mm"));
    tvReport.setText(ViewUtils.getBsReportText(report, cpBs));
    //更新报表
    ViewUtils.setCountText(context, tvMeasureCount, report.getCount(), R.string.week_count_text);
    ViewUtils.setCountText(context, tvBadCount, report.getAbnormalCount(), R.string.abnormal_count_text);
    ViewUtils.setCountText(context, tvGoodCount, report.getNormalCount(), R.string.normal_count_text);
  }

  @OnClick({ R.id.rll_device, R.id.rll_connect, R.id.rll_import }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rll_device:
        // Nothing happens until the service has bound and initialize() has supplied an adapter.
        if (bluetoothLeService == null || bluetoothAdapter == null) {
          break;
        }
        // Dropping the old connection and clearing uploading resets the cycle so the next reading
        // from the meter is accepted.
        bluetoothLeService.disconnect();
        uploading = false;
        if (bluetoothAdapter.isEnabled()) {
          handler.sendEmptyMessageDelayed(0, 300);
        } else {
          Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
          startActivityForResult(enableBtIntent, 500);
        }
        break;
      case R.id.rll_connect:
        openActivity(EquipActivity.class, "category", 2, 200);
        break;
      case R.id.rll_import:
        // The picker runs from 0 to 30 in steps of 0.1 starting at bsValue; a pick of 6.0 is sent
        // as "6.0" with one decimal and is_manual_entry true.
        PickerUtils.showNumberPicker(this, "请选择血糖","mmol/L", 0, 30, 0.1f, bsValue, new cn.qqtheme.framework.picker.NumberPicker.OnNumberPickListener() {
          @Override public void onNumberPicked(int index, Number item) {
            uploadBs(memberId, StringUtils.formatDecimal(item.doubleValue(), 1), 0, true);
          }
        });
        break;
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    MenuItem item = menu.findItem(R.id.action_report);
    item.setVisible(true);
    item.setOnMenuItemClickListener(menuItem -> {
      openActivity(BsReportActivity.class, "flag", 1, false);
      // Returning false lets the click continue to the normal menu handling after the report
      // screen is opened.
      return false;
    });
    return true;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if(bluetoothAdapter != null){
      // The adapter only exists after a successful service bind, hence the null check before
      // stopping the scan.
      bluetoothAdapter.stopLeScan(scanCallback);
    }
    if (serviceBound) {
      unbindService(serviceConnection);
    }
    if (handler != null) {
      // Clears pending delayed scans, connects and writes so none of them run after the screen is
      // gone.
      handler.removeCallbacksAndMessages(null);
    }
    if (bluetoothLeService != null) {
      bluetoothLeService.disconnect();
      bluetoothLeService = null;
    }
    Logger.d("TAG", "onDestroy():");
  }

  @Override protected void onPause() {
    unregisterReceiver(gattReceiver);
    super.onPause();
    Logger.d("TAG", "onPause():");
  }

  @Override protected void onRestart() {
    super.onRestart();
    // Returning to this screen starts a new scan for the bound meter.
    handler.sendEmptyMessageDelayed(0, 300);
    Logger.d("TAG", "onRestart():");
  }

  /**
   * Reads and writes the outer activity's fields directly; the weak reference only serves to drop
   * messages once the activity is gone.
   */
  @SuppressLint("HandlerLeak") private class MeasureHandler extends Handler {
    private WeakReference<BsActivity> activityRef;
    /**
     * command and writeSuccess are shared by messages 3 and 5; writeSuccess keeps its last value
     * between messages.
     */
    private byte[] command;
    private boolean writeSuccess;

    public MeasureHandler(BsActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      BsActivity activity = activityRef.get();
      if (activity == null) return;

      switch (msg.what) {
        case 0: //开始扫描设备
          if (bluetoothAdapter != null) {
            bluetoothAdapter.startLeScan(scanCallback);
          }
          break;
        case 1: //停止扫描
          if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
          }
          break;
        case 2: //连接设备
          // The connect retries itself every 300 ms until BluetoothLeService.connect returns true;
          // the stored gatt is then used by messages 3, 4 and 5.
          if (bluetoothLeService != null && StringUtils.isNotEmpty(macAddress)) {
            if (bluetoothLeService.connect(macAddress)) {
              Logger.d("TAG", "connnectDevice---连接成功");
              bluetoothGatt = bluetoothLeService.getBluetoothGatt();
            } else {
              Logger.d("TAG", "connnectDevice---连接失败");
              handler.sendEmptyMessageDelayed(2, 300);
            }
          }
          break;
        case 3: //发送指令
          int type = -1;
          // Maps breed to a command type; any other breed leaves type at -1 and no command is
          // written.
          switch (breed) {
            case "BIOLAND": //bioland
              type = 0;
              break;
            case "MEDXING": //mxe麦迅
              type = 2;
              break;
            case "YONGNUO": //永诺
              type = 1;
              break;
          }
          switch (type) {
            case 0: //Bioland
              //血压--05指令
              Logger.d("TAG", "handleMessage: 血压仪发送05指令");
              // A built response command is written to the 00001000/00001001 characteristic, the
              // same pair used by message 5.
              command = ProtocolUtils.buildResponseCommand((byte) 0x5A, (byte) 0x0B, (byte) 0x05);
              writeSuccess =
                  GattHelper.writeCharacteristic(bluetoothGatt, command, "00001000-0000-1000-8000-00805f9b34fb",
                      "00001001-0000-1000-8000-00805f9b34fb", true);
              break;
            case 1: //永诺
              break;
            case 2: //mxe麦迅
              //血糖--血糖指令
              command = ProtocolUtils.hexToBytes("FFFE04C701C2");
              writeSuccess = GattHelper.writeCharacteristic(bluetoothGatt, command, "0000FFB0-0000-1000-8000-00805f9b34fb",
                  "0000FFB2-0000-1000-8000-00805f9b34fb", true);
              break;
          }
          // A failed write is retried every 300 ms through message 3 until it succeeds.
          if (writeSuccess) {
            Logger.d("TAG", "writeData:成功写入血压仪05指令");
          } else {
            Logger.d("TAG", "writeData:失败写入血压仪05指令");
            handler.sendEmptyMessageDelayed(3, 300);
          }
          break;
        case 4: //通知血糖
          boolean isEnable = false;
          // Nothing happens before a connection has stored the gatt; on success the command write
          // follows, on failure enabling is tried again after 300 ms.
          if (bluetoothGatt != null) {
            switch (breed) {
              case "BIOLAND": //bioland
                //notify
                isEnable = GattHelper.enableNotification(bluetoothGatt,
                    "00001000-0000-1000-8000-00805f9b34fb",
                    "00001002-0000-1000-8000-00805f9b34fb",
                    "00002902-0000-1000-8000-00805f9b34fb");
                break;
              case "YONGNUO": //永诺
                isEnable = GattHelper.enableNotification(bluetoothGatt,
                    "00001808-0000-1000-8000-00805f9b34fb",
                    "00002a18-0000-1000-8000-00805f9b34fb",
                    "00002902-0000-1000-8000-00805f9b34fb");
                break;
              case "MEDXING": //mxe麦迅
                isEnable = GattHelper.enableNotification(bluetoothGatt,
                    "0000FFB0-0000-1000-8000-00805f9b34fb",
                    "0000FFB2-0000-1000-8000-00805f9b34fb",
                    "00002902-0000-1000-8000-00805f9b34fb");
                break;
            }
            if (isEnable) {
              Logger.d("TAG", "notify-通知血糖成功");
              handler.sendEmptyMessageDelayed(3, 300);
            } else {
              Logger.d("TAG", "notify-通知血糖失败");
              handler.sendEmptyMessageDelayed(4, 300);
            }
          }
          break;
        case 5:
          //血压--06指令
          Logger.d("TAG", "handleMessage: 血压仪发送06指令");
          // Writes a second response command to the same characteristic as message 3, without
          // retrying on failure.
          command = ProtocolUtils.buildResponseCommand((byte) 0x5A, (byte) 0x0B, (byte) 0x06);
          writeSuccess = GattHelper.writeCharacteristic(bluetoothGatt, command,
              "00001000-0000-1000-8000-00805f9b34fb",
              "00001001-0000-1000-8000-00805f9b34fb", true);
          if (writeSuccess) {
            Logger.d("TAG", "writeData:成功写入血压仪06指令");
          } else {
            Logger.d("TAG", "writeData:失败写入血压仪06指令");
          }
          break;
      }
    }
  }
}
