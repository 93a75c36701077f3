/*
 * Reads a blood-pressure measurement from the user's bound Bluetooth LE meter, or takes one typed
 * into a dialog, uploads it to the server and shows today's report. initView binds
 * BluetoothLeService, and initData fetches the bound device's address and breed. BpHandler
 * messages then drive a chain: START_SCAN, scanCallback matching macAddress, CONNECT_BPMETER,
 * gattReceiver reacting to service discovery with WRITE_NOTIFY and WRITE_COMMAND, then
 * breed-specific parsing of ACTION_DATA_AVAILABLE payloads, parseDeviceData, uploadBp, showReport
 * and a delayed SHUTDOWN. The flags measureConfirmed, uploaded and firstConnect are shared by the
 * receiver, the handler and the click listeners, and decide whether scanning restarts, whether
 * commands are retried and whether data is parsed.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.jaldevo.health.elder.bean.BpDayReportBean;
import com.jaldevo.health.elder.bean.EquipBean;
import com.jaldevo.health.elder.service.BluetoothLeService;
import com.jaldevo.health.elder.service.GattHelper;
import com.jaldevo.health.elder.utils.ProtocolUtils;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.health.elder.view.ContentDialog;
import com.jaldevo.library.utils.DateUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.widget.NormalDialog;
import com.jaldevo.library.widget.RoundLinearLayout;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Suppresses the lint warning for setText calls whose text is built by string concatenation, such
 * as the latest-time label and the retry label.
 */
@SuppressLint("SetTextI18n")
public class BpActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.icon_equip)
  ImageView iconEquip;
  @BindView(R.id.tv_top_tip)
  TextView tvTopTip;
  @BindView(R.id.rll_connect)
  RoundLinearLayout rllConnect;
  @BindView(R.id.tv_equip_name)
  TextView tvEquipName;
  @BindView(R.id.tv_sbp)
  TextView tvSbp;
  @BindView(R.id.tv_dbp)
  TextView tvDbp;
  @BindView(R.id.tv_pulse)
  TextView tvPulse;
  @BindView(R.id.tv_report)
  TextView tvReport;
  @BindView(R.id.tv_good_count)
  TextView tvGoodCount;
  @BindView(R.id.tv_measure_count)
  TextView tvMeasureCount;
  @BindView(R.id.tv_bad_count)
  TextView tvBadCount;
  @BindView(R.id.ll_bp)
  LinearLayout llBp;
  @BindView(R.id.ll_empty)
  LinearLayout llEmpty;
  @BindView(R.id.tv_new_time)
  TextView tvNewTime;
  @BindView(R.id.rll_device)
  RoundLinearLayout rllDevice;
  @BindView(R.id.smartrefresh)
  SmartRefreshLayout smartrefresh;
  @BindString(R.string.bp_top_tip)
  String topTip;
  @BindString(R.string.bp_title)
  String strTitle;
  /**
   * Upper-cased MAC of the bound meter, set only by initData. Until then it is empty, and
   * scanCallback stops any scan it sees.
   */
  private String macAddress;
  private int memberId;
  /**
   * Set true only by the Cancel button of the start dialog. While true, a GATT disconnect does not
   * restart scanning and a failed WRITE_COMMAND is not retried. It is reset by the retry dialog.
   */
  private boolean measureConfirmed = false;
  /**
   * Becomes true after a successful upload. From then on, incoming data is ignored, the start
   * dialog is not shown and failed SHUTDOWN writes are not retried, until the retry dialog clears
   * it.
   */
  private boolean uploaded = false;
  /**
   * Makes the start-measurement dialog appear once per measurement cycle. It is cleared when the
   * dialog is shown and reset by the retry dialog.
   */
  private boolean firstConnect = true;
  /**
   * Mirrors the server's bound flag. A SHUTDOWN is scheduled after an upload only when this is
   * true.
   */
  private boolean bound = false;
  private ContentDialog dlgImport;
  /**
   * GATT handle fetched after a successful connect. Every write and notification setup in
   * BpHandler goes through it.
   */
  private BluetoothGatt gatt;
  /**
   * Result of bindService; onDestroy unbinds only when the bind succeeded.
   */
  private boolean serviceBound;
  /**
   * Stays null until the service initializes, so every scan call and the retry dialog check it
   * first.
   */
  private BluetoothAdapter bluetoothAdapter;
  private BpHandler handler = new BpHandler(this);
  private BluetoothLeService bleService;
  /**
   * Starts empty so every breed switch takes its default branch until initData sets the breed.
   */
  private String breed = "";
  /**
   * Reused both for the "device connected" confirmation and as the dialog dismissed when data
   * arrives or the device disconnects.
   */
  private NormalDialog loadingDialog;

  /**
   * Once the service is bound, either schedules the first scan or asks the user to enable
   * Bluetooth.
   */
  private final ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
      Logger.debug("TAG", "[BpActivity] 成功开启服务");
      bleService = ((BluetoothLeService.LocalBinder) service).getService();
      // If initialization fails, the user gets a toast and no scan is ever scheduled from here.
      if (!bleService.initialize()) {
        showToast("该设备不支持蓝牙连接");
      } else {
        bluetoothAdapter = bleService.getBluetoothAdapter();
        if (bluetoothAdapter.isEnabled()) {
          handler.sendEmptyMessageDelayed(BpHandler.START_SCAN, BpHandler.MESSAGE_DELAY);
        } else {
          // Request code 500 is matched in onActivityResult, which starts scanning on RESULT_OK.
          Intent open = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
          startActivityForResult(open, 500);
        }
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Logger.debug("TAG", "[BpActivity] 服务断开了");
      // Drops the service reference so later null checks in CONNECT_BPMETER skip the connect.
      bleService = null;
      handler.sendEmptyMessage(BpHandler.STOP_SCAN);
    }
  };

  /**
   * Runs for every advertisement seen and moves the work onto the UI thread.
   */
  private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
      runOnUiThread(() -> {
        Logger.debug("TAG", "[BpActivity] 开始扫描设备" + macAddress);
        // initData upper-cases macAddress so it matches the upper-case form returned by
        // getAddress. A match stops the scan and, 300 ms later, connects.
        if (StringUtils.equals(device.getAddress(), macAddress)) {
          Logger.debug("TAG", "[BpActivity] 扫描到设备了");
          handler.sendEmptyMessage(BpHandler.STOP_SCAN);
          handler.sendEmptyMessageDelayed(BpHandler.CONNECT_BPMETER, BpHandler.MESSAGE_DELAY);
        }

        // Covers scans started by onServiceConnected before initData has filled in an address, or
        // with no device bound.
        if (StringUtils.isEmpty(macAddress)) {
          Logger.warn("TAG", "[BpActivity] 未绑定设备，停止扫描");
          handler.sendEmptyMessage(BpHandler.STOP_SCAN);
        }
      });
    }
  };

  /**
   * Handles broadcasts from BluetoothLeService. It is registered only between onResume and
   * onPause, so broadcasts sent while the activity is paused are not seen.
   */
  private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("ACTION_GATT_CONNECTED".equals(action)) {
        Logger.debug("TAG", "[BpActivity] 收到广播---设备连接成功");
      } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
        // On disconnect, restores the content view and dismisses dialogs. It then rescans to
        // reconnect unless the user cancelled the start dialog.
        stateView.showContent();
        if (loadingDialog != null) loadingDialog.dismiss();
        Logger.debug("TAG", "[BpActivity] 收到广播---设备断开连接");
        if (!measureConfirmed) {
          handler.sendEmptyMessageDelayed(BpHandler.START_SCAN, BpHandler.MESSAGE_DELAY);
        }

      } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
        Logger.debug("TAG", "[BpActivity] 收到广播---发现服务");

        // YONGNUO skips the confirmation dialog and enables notifications straight away. In
        // WRITE_NOTIFY it also gets no follow-up start command.
        if (breed.equals("YONGNUO") && !uploaded) {
          handler.sendEmptyMessageDelayed(BpHandler.WRITE_NOTIFY, BpHandler.MESSAGE_DELAY);
        } else {
          // Shows the dialog only on the first discovery of a cycle. Confirm schedules
          // WRITE_NOTIFY; Cancel sets measureConfirmed, so notifications stay off and disconnects
          // no longer trigger a rescan.
          if (!measureConfirmed && !uploaded && firstConnect) {
            firstConnect = false;
            loadingDialog.create()
                    .setTitle("设备已连接")
                    .setMessage("提示:测量前请确定手臂连接好血压仪,确认开始测量？")
                    .setCancelButton(v -> measureConfirmed = true)
                    .setConfirmButton(v -> handler.sendEmptyMessageDelayed(BpHandler.WRITE_NOTIFY, BpHandler.MESSAGE_DELAY))
                    .show();
          }
        }
      } else if ("ACTION_DATA_AVAILABLE".equals(action)) {
        Logger.debug("TAG", "[BpActivity] 收到广播---数据发生变化了");
        // Every payload reopens the "measuring" dialog. Status packets dismiss it in the AOEOM
        // parser, and a successful upload dismisses it otherwise.
        if (loadingDialog != null) loadingDialog.dismiss();
        byte[] data = intent.getByteArrayExtra("EXTRA_NOTIFY_DATA");
        // Payloads arriving after an upload are ignored, so a reconnect before SHUTDOWN cannot
        // upload a second reading.
        if (!uploaded && data != null) {
          stateView.showLoadingDialog("测量中...");
          switch (breed) {
            case "BIOLAND":
              parseBiolandNotify(data);
              break;
            case "AOEOM":
              parseAoeomNotify(data);
              break;
            case "YONGNUO":
              parseYongnuoNotify(data);
              break;
            case "MEDXING":
              parseMedxingNotify(data);
              break;
            default:
              break;
          }
        }
      }
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bp;
  }


  @Override
  protected void initView() {
    // The member id is read once here and used for both the report query and every upload.
    memberId = MyApplication.getInstance().getMemberId();
    tvTopTip.setText(topTip);
    iconEquip.setImageResource(R.drawable.ic_bp);
    // Binding triggers onServiceConnected asynchronously, which may start a scan before initData
    // has set macAddress.
    serviceBound = bindService(new Intent(this, BluetoothLeService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    // The retry button of the error state reruns the same server query.
    stateView.setOnRetryClickListener(this::initData);
    loadingDialog = new NormalDialog(this);
  }

  @Override
  protected void initData() {
    stateView.showLoading();
    // Asks the server for today's equipment and report; the second argument is passed as 1 to this
    // call.
    RetrofitManager.getInstance().getApi()
            .getTodayEquipData(memberId, 1)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new Observer<BaseBean>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(BaseBean baseBean) {
                if (baseBean.success()) {
                  stateView.showContent();
                  BaseDataBean data = (BaseDataBean) baseBean.getData();
                  List<EquipBean> equips = data.getEquips();
                  int flag = data.getBound();
                  // A bound value of 1 means a meter is bound. Any other value shows the connect
                  // button instead.
                  bound = flag == 1;
                  if (bound) {
                    // Only the first equipment entry is used. When bound is 1, the list must hold
                    // at least one entry, or get(0) throws.
                    EquipBean equipBean = equips.get(0);
                    rllConnect.setVisibility(View.GONE);
                    rllDevice.setVisibility(View.VISIBLE);
                    tvEquipName.setText(equipBean.getName());
                    macAddress = equipBean.getMacAddr().toUpperCase();
                    breed = equipBean.getBreed();
                    // Starts the scan now that macAddress and breed are known.
                    handler.sendEmptyMessageDelayed(BpHandler.START_SCAN, BpHandler.MESSAGE_DELAY);
                  } else {
                    rllConnect.setVisibility(View.VISIBLE);
                    rllDevice.setVisibility(View.GONE);
                  }

                  BpDayReportBean report = data.getBpReport();
                  // With no report for today, the empty placeholder replaces the report block.
                  if (report == null) {
                    llEmpty.setVisibility(View.VISIBLE);
                    llBp.setVisibility(View.GONE);
                  } else {
                    showReport(report);
                  }
                } else {
                  stateView.showError();
                }
              }

              @Override
              public void onError(Throwable e) {
                stateView.showError();
                Logger.debug("TAG", "[BpActivity] onError----" + e.getMessage());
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
   * Request 500 is the enable-Bluetooth prompt. Request 200 is EquipActivity, and its result 200
   * reloads data so a newly bound device is picked up. The cancelled-Bluetooth branch returns
   * without calling super.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Logger.info("TAG", "[BpActivity] onActivityResult: " + resultCode + "\n" + requestCode);
    // When Bluetooth stays off, only a toast is shown and no scan is scheduled.
    if (requestCode == 500 && resultCode == Activity.RESULT_CANCELED) {
      showToast("打开蓝牙才能进行测量呦");
    } else {
      if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
        Logger.debug("TAG", "[BpActivity] 蓝牙打开了");
        handler.sendEmptyMessageDelayed(BpHandler.START_SCAN, BpHandler.MESSAGE_DELAY);
      } else if (requestCode == 200 && resultCode == 200) {
        initData();
      }

      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * A 6-byte packet with byte 5 equal to 81 schedules the start command. A packet of at least 6
   * bytes with byte 5 equal to 85 is handled as a result, and parseDeviceData reads indices 7, 9
   * and 10 from it.
   */
  private void parseMedxingNotify(byte[] notify) {
    Logger.debug("TAG", "[BpActivity] 美心notify.lenth---" + notify.length);
    if (notify.length == 6 && notify[5] == 81) {
      handler.sendEmptyMessageDelayed(BpHandler.WRITE_COMMAND, BpHandler.MESSAGE_DELAY);
      Logger.debug("TAG", "[BpActivity] 准备就绪，设置开始测量请求指令，用户确认后开始");
    } else if (notify.length >= 6 && notify[5] == 85) {
      parseDeviceData("MEDXING", notify);
    }
  }

  /**
   * Every byte is logged. Only a 10-byte payload counts as a result; parseDeviceData reads indices
   * 6, 8 and 9 from it.
   */
  private void parseYongnuoNotify(byte[] notify) {
    Logger.debug("TAG", "[BpActivity] 永诺notify.lenth---" + notify.length);
    for (int i = 0; i < notify.length; i++) {
      Logger.debug("TAG", "[BpActivity] notify[" + i + "]=" + notify[i]);
    }
    if (notify.length == 10) {
      parseDeviceData("YONGNUO", notify);
    }
  }

  private void parseAoeomNotify(byte[] notify) {
    Logger.debug("TAG", "[BpActivity] 奥又美notify.lenth---" + notify.length);
    for (int i = 0; i < notify.length; i++) {
      Logger.debug("TAG", "[BpActivity] notify[" + i + "]=" + notify[i]);
    }

    // A 6-byte packet carries a status code at index 3. It always closes the measuring dialog,
    // even for codes that fall to the silent default.
    if (notify.length == 6) {
      stateView.dismissLoadingDialog();
      Logger.debug("TAG", "[BpActivity] notify[3]=" + notify[3]);

      // 错误码 1、2、3 依次落到 5，统一提示测量错误
      switch (notify[3]) {
        case 1: //人体心跳信号太小或压力突降
          Logger.debug("TAG", "[BpActivity] 人体心跳信号太小或压力突降");
        case 2: //杂讯干扰
          Logger.debug("TAG", "[BpActivity] 杂讯干扰");
        case 3: //充气时间过长
          Logger.debug("TAG", "[BpActivity] 充气时间过长");
        case 5:  //测得的结果异常
          Logger.debug("TAG", "[BpActivity] 测得的结果异常");
          Logger.debug("TAG", "[BpActivity] 校正异常");
          showToast("测量错误,请根据说明书，重新戴好设备，保持安静，重新测量");
          break;
        // Codes 11, 12 and 14 each show their own toast.
        case 11:
          Logger.debug("TAG", "[BpActivity] 电池电量低，请更换电池");
          showToast("电池电量低，请更换电池");
          break;
        case 12: //校正异常
          Logger.debug("TAG", "[BpActivity] 校正异常");
          showToast("测量错误,请根据说明书，重新戴好设备，保持安静，重新测量");
          break;
        case 14:    //EEPROM异常
          Logger.debug("TAG", "[BpActivity] EEPROM异常");
          showToast("血压计异常，联系你的经销商");
          break;
        default:
          break;
      }
    }

    // An 8-byte packet is the result; parseDeviceData reads indices 3, 4 and 5 from it.
    if (notify.length == 8) {
      parseDeviceData("AOEOM", notify);
    }

  }

  /**
   * Nothing is handled unless byte 0 is 0x55. The branches below are then chosen by length and by
   * bytes 1 and 2.
   */
  private void parseBiolandNotify(byte[] notify) {
    Logger.debug("TAG", "[BpActivity] 爱奥乐notify.lenth---" + notify.length);
    if (notify[0] == 0x55) {
      if (notify.length >= 10) {
        // A packet of at least 10 bytes starting 0x55, 0x10, 0x00 answers with the start command.
        if (notify[1] == 0x10 && notify[2] == 0x00) {
          handler.sendEmptyMessageDelayed(BpHandler.WRITE_COMMAND, BpHandler.MESSAGE_DELAY);
        }
      }

      // A 6-byte packet with byte 1 equal to 0x06: byte 2 equal to 0x01 triggers WRITE_COMMAND,
      // and 0x04 triggers SHUTDOWN. If that SHUTDOWN write fails before any upload, it is retried
      // every 300 ms.
      if (notify.length == 6 && notify[1] == 0x06) {
        if (notify[2] == 0x01) {
          handler.sendEmptyMessageDelayed(BpHandler.WRITE_COMMAND, BpHandler.MESSAGE_DELAY);
          Logger.debug("TAG", "[BpActivity] 我收到开始包了");
        } else if (notify[2] == 0x04) {
          handler.sendEmptyMessageDelayed(BpHandler.SHUTDOWN, BpHandler.MESSAGE_DELAY);
          Logger.debug("TAG", "[BpActivity] 我收到结束包了");
        }

      } else if (notify.length >= 13 && notify[1] == 0x0F && notify[2] == 0x03) {
        Logger.debug("TAG", "[BpActivity] 血压的结果包");
        parseDeviceData("BIOLAND", notify);
      }


    }
  }

  /**
   * Recreated on each parseDeviceData call and holding one payload. The posted runnables read
   * element 0 of whichever list the field holds when they run.
   */
  private ArrayList<byte[]> notifyData;

  /**
   * Pulls systolic, diastolic and pulse out of the breed's result packet and uploads them on the
   * UI thread as a device reading. Masking with 0xFF reads a byte as unsigned: for example, a byte
   * of 0x96 is -106 as a Java byte and 150 after masking. Diastolic values are used as the signed
   * byte.
   */
  private void parseDeviceData(String breed, byte[] data) {
    notifyData = new ArrayList<>();
    for (byte datum : data) {
      Logger.debug("TAG", "[BpActivity] getDeviceData--notify" + datum);
    }
    switch (breed) {
      case "BIOLAND":
        // BIOLAND systolic is a two-byte value that ProtocolUtils.readShort reads at offset 8,
        // with diastolic at index 10 and pulse at index 11.
        if (data.length > 8) {
          Logger.debug("TAG", "[BpActivity] 收缩压：" + ProtocolUtils.readShort(data, 8) + "\n舒张压：" + data[10] + "\n心率：" + data[11]);
          notifyData.add(data);
          runOnUiThread(() -> {
            byte[] notify = notifyData.get(0);
            String sbp = "" + ProtocolUtils.readShort(notify, 8);
            String dbp = "" + notify[10];
            String pulse = "" + (notify[11] & 0xFF);
            Logger.debug("TAG", "[BpActivity] uploadBp-开始上传血压数据");
            uploadBp(memberId, Integer.valueOf(sbp), Integer.valueOf(dbp), Integer.valueOf(pulse), false);
          });
        }
        break;
      case "AOEOM":
        Logger.debug("TAG", "[BpActivity] 收缩压：" + data[3] + "\n舒张压：" + data[4] + "\n心率：" + data[5]);
        notifyData.add(data);
        runOnUiThread(() -> {
          byte[] notify = notifyData.get(0);
          String sbp = "" + (notify[3] & 0xFF);
          String dbp = "" + notify[4];
          String pulse = "" + (notify[5] & 0xFF);
          Logger.debug("TAG", "[BpActivity] uploadBp-开始上传血压数据");
          uploadBp(memberId, Integer.valueOf(sbp), Integer.valueOf(dbp), Integer.valueOf(pulse), false);
        });
        break;
      case "YONGNUO":
        Logger.debug("TAG", "[BpActivity] 收缩压：" + data[6] + "\n舒张压：" + data[8] + "\n心率：" + data[9]);
        notifyData.add(data);
        runOnUiThread(() -> {
          byte[] notify = notifyData.get(0);
          String sbp = "" + (notify[6] & 0xFF);
          String dbp = "" + notify[8];
          String pulse = "" + (notify[9] & 0xFF);
          Logger.debug("TAG", "[BpActivity] uploadBp-开始上传血压数据");
          uploadBp(memberId, Integer.valueOf(sbp), Integer.valueOf(dbp), Integer.valueOf(pulse), false);
        });
        break;
      case "MEDXING":
        Logger.debug("TAG", "[BpActivity] 收缩压：" + data[7] + "\n舒张压：" + data[9] + "\n心率：" + data[10]);
        notifyData.add(data);
        runOnUiThread(() -> {
          byte[] notify = notifyData.get(0);
          String sbp = "" + (notify[7] & 0xFF);
          String dbp = "" + notify[9];
          String pulse = "" + (notify[10] & 0xFF);
          Logger.debug("TAG", "[BpActivity] uploadBp-开始上传血压数据");
          uploadBp(memberId, Integer.valueOf(sbp), Integer.valueOf(dbp), Integer.valueOf(pulse), false);
        });
        break;
      default:
        break;
    }


  }

  /**
   * Sends one reading. isManual is false for meter readings and true for the import dialog. On
   * success it marks the cycle done, notifies listeners and redraws the report from the server's
   * response.
   */
  private void uploadBp(int memberId, int sbp, int dbp, int pulse, boolean isManual) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("member_id", memberId);
    params.put("sp_value", sbp);
    params.put("dp_value", dbp);
    params.put("pulse", pulse);
    params.put("is_manual_entry", isManual);
    stateView.showLoadingDialog("正在上传...");
    RetrofitManager.getInstance().getApi()
            .uploadBp(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new Observer<BaseBean>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(BaseBean baseBean) {
                if (baseBean.success()) {
                  // Ten seconds after a successful upload, a bound meter is sent its shutdown
                  // command. The retry dialog cancels this pending message.
                  if(bound) { handler.sendEmptyMessageDelayed(BpHandler.SHUTDOWN, BpHandler.SHUTDOWN_DELAY_SAFE);}
                  // uploaded is set before disconnecting. Any reconnection that follows therefore
                  // shows no start dialog and ignores further payloads.
                  uploaded = true;
                  // Posts a "task"/"bp" event on EventBus so subscribers elsewhere can react to
                  // the completed measurement.
                  EventBus.getDefault().post(new BaseEvent("task", "bp"));
                  bleService.disconnect();
                  Logger.debug("TAG", "[BpActivity] success----血压上传成功");
                  stateView.dismissLoadingDialog();
                  BpDayReportBean report = (BpDayReportBean) baseBean.getData();
                  showReport(report);
                  // Result code 200 is returned to the activity that started this one.
                  setResult(200);
                  // The device row's label becomes the "measure again" prompt. Tapping it opens
                  // the retry dialog in onViewClicked.
                  tvEquipName.setText("再测一次");
                } else {
                  stateView.dismissLoadingDialog();
                  showToast(baseBean.getMessage());
                  Logger.debug("TAG", "[BpActivity] success----血压上传失败");
                }
              }

              @Override
              public void onError(Throwable e) {
                stateView.dismissLoadingDialog();
                showToast("上传血压值失败！");
                Logger.info("TAG", (Object) ("[BpActivity] onError----" + e.getMessage()));
              }

              @Override
              public void onComplete() {

              }
            });
  }

  private void showReport(BpDayReportBean report) {
    llEmpty.setVisibility(View.GONE);
    llBp.setVisibility(View.VISIBLE);
    // The record time is shown as month-day hour:minute, for example "03-07 14:05".
    String time = DateUtils.formatDate(report.getRecordTime(), "MM-dd HH:mm");
    tvNewTime.setText("最新测量时间：" + time);
    ViewUtils.showBpValues(report, tvDbp, tvSbp, tvPulse);
    tvReport.setText(ViewUtils.getReportText(report));
    ViewUtils.showCount(context, tvMeasureCount, report.getCount(), R.string.week_count_text);
    ViewUtils.showCount(context, tvBadCount, report.getAbnormalCount(), R.string.abnormal_count_text);
    ViewUtils.showCount(context, tvGoodCount, report.getNormalCount(), R.string.normal_count_text);
  }

  @OnClick({R.id.rll_connect, R.id.rll_import, R.id.rll_device})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rll_connect:
        // Opens the equipment list with request code 200. Its result is handled in
        // onActivityResult.
        openActivity(EquipActivity.class,"category",1,200);
        break;

      case R.id.rll_import:
        showImportDialog();
        break;

      case R.id.rll_device:
        // The retry dialog either ends the session or starts a fresh measurement cycle.
        NormalDialog retryDialog = new NormalDialog(context);
        retryDialog.create()
                .setTitle("重新测量")
                .setMessage("提示:请重启血压仪进行下一次测量！")
                .setCancelButton(v -> {
                  // Cancel stops scanning and drops the connection without resetting any flags.
                  handler.sendEmptyMessage(BpHandler.STOP_SCAN);
                  bleService.disconnect();
                })
                .setConfirmButton(v -> {
                  // Confirm removes the pending post-upload SHUTDOWN and clears all three cycle
                  // flags so the next connection shows the start dialog and parses data again. It
                  // then disconnects and rescans, or asks for Bluetooth first.
                  handler.removeMessages(BpHandler.SHUTDOWN);
                  uploaded = false;
                  measureConfirmed = false;
                  firstConnect = true;
                  bleService.disconnect();
                  if (bluetoothAdapter == null) {
                    showToast("该设备不支持蓝牙连接");
                  } else if (bluetoothAdapter.isEnabled()) {
                    handler.sendEmptyMessageDelayed(BpHandler.START_SCAN, BpHandler.MESSAGE_DELAY);
                  } else {
                    Intent open = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    startActivityForResult(open, 500);
                  }
                })
                .show();

        break;

      default:
        break;
    }
  }

  /**
   * Builds the manual-entry dialog. Its complete button validates the three fields and uploads
   * them as a manual reading.
   */
  private void showImportDialog() {
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_bp_import, null);
    EditText et_high_bp = view.findViewById(R.id.et_high_bp);
    EditText et_low_bp = view.findViewById(R.id.et_low_bp);
    EditText et_heart = view.findViewById(R.id.et_heart);

    dlgImport = new ContentDialog.Builder(this)
            .setCanceledOnTouchOutside2(true)
            .setView(view)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setTheme(R.style.AlertDialogStyle)
            .setViewClickListener(R.id.rtv_complete, v -> {
              String high = et_high_bp.getText().toString().trim();
              String low = et_low_bp.getText().toString().trim();
              String heartText = et_heart.getText().toString().trim();
              Logger.debug("TAG", "[BpActivity] tvHighBp---" + high + ",tvLowBp---" + low + ",tvHeart---" + heartText);
              // The checks run in order: systolic, diastolic and pulse must be non-empty, then
              // systolic must exceed diastolic. For example, 120/80 is accepted, while 90/90 or
              // 80/120 is rejected.
              if (StringUtils.isEmpty(high)) {
                showToast("请输入收缩压值");
              } else if (StringUtils.isEmpty(low)) {
                showToast("请输入舒张压值");
              } else if (StringUtils.isEmpty(heartText)) {
                showToast("请输入心率值");
              } else if (Integer.valueOf(high) <= Integer.valueOf(low)) {
                showToast("收缩压与舒张压输入错误，请重新输入！");
              } else {
                // The dialog closes before the upload starts, so an upload failure is reported
                // only by a toast.
                dlgImport.dismiss();
                uploadBp(memberId, Integer.valueOf(high), Integer.valueOf(low), Integer.valueOf(heartText), true);
              }
            }).create();

    dlgImport.show();

  }

  @Override
  protected void onResume() {
    // Listens for the four action strings that gattReceiver compares against. It is registered
    // here and unregistered in onPause so each register has a matching unregister.
    IntentFilter filter = new IntentFilter();
    filter.addAction("ACTION_GATT_CONNECTED");
    filter.addAction("ACTION_GATT_DISCONNECTED");
    filter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
    filter.addAction("ACTION_DATA_AVAILABLE");
    registerReceiver(gattReceiver, filter);
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    unregisterReceiver(gattReceiver);
    Logger.debug("TAG", "[BpActivity] onPause():");
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Coming back to the activity restarts scanning, for example after returning from the report
    // screen.
    handler.sendEmptyMessageDelayed(BpHandler.START_SCAN, BpHandler.MESSAGE_DELAY);
    Logger.debug("TAG", "[BpActivity] onRestart():");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    // Reveals the shared menu's report item for this screen.
    MenuItem item = menu.findItem(R.id.action_report);
    item.setVisible(true);
    item.setOnMenuItemClickListener((MenuItem arg0) -> {
      // Opens the blood-pressure report list with flag 1. Returning false lets normal menu-item
      // handling continue after this listener.
      openActivity(BpReportsActivity.class, "flag", 1, false);
      return false;
    });
    return true;
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the scan, unbinds, disconnects and clears queued handler messages so no delayed scan,
    // connect or write runs after the activity is gone.
    if (bluetoothAdapter != null) {
      bluetoothAdapter.stopLeScan(scanCallback);
    }

    if (serviceBound) {
      unbindService(serviceConnection);
    }

    if (bleService != null) {
      bleService.disconnect();
      bleService = null;
    }

    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    Logger.debug("TAG", "[BpActivity] onDestroy():");

  }


  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    // Places the toolbar under the status bar with dark status text and hides the navigation bar.
    immersionBar.titleBar(toolbar)
            .statusBarDarkFont(true, 0.2f)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init();
    setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
  }


  /**
   * Serializes the Bluetooth steps as delayed messages on the main thread. As a non-static inner
   * class it reads the activity's fields directly, and it handles a message only while activityRef
   * still resolves.
   */
  @SuppressLint("HandlerLeak")
  private class BpHandler extends Handler {
    /**
     * 开始扫描设备
     */
    public static final int START_SCAN = 0;
    /**
     * 停止扫描
     */
    public static final int STOP_SCAN = 1;
    /**
     * 连接血压仪
     */
    public static final int CONNECT_BPMETER = 2;
    /**
     * 写入测量指令
     */
    public static final int WRITE_COMMAND = 3;
    /**
     * 开启血压结果通知
     */
    public static final int WRITE_NOTIFY = 4;
    /**
     * 写入关机指令
     */
    public static final int SHUTDOWN = 5;


    /**
     * 300 ms spacing between chained steps and between retries of a failed write.
     */
    private static final long MESSAGE_DELAY = 300L;
    /**
     * Delay, in milliseconds, between a successful upload and the shutdown command.
     */
    private static final long SHUTDOWN_DELAY_SAFE = 10000L;
    private WeakReference<BpActivity> activityRef;
    byte[] command;
    boolean writeOk;

    public BpHandler(BpActivity activity) {
      activityRef = new WeakReference<>(activity);
    }


    @Override
    public void handleMessage(Message msg) {
      BpActivity activity = activityRef.get();
      if (activity != null) {
        switch (msg.what) {
          case STOP_SCAN:
            if (bluetoothAdapter != null) {
              bluetoothAdapter.stopLeScan(scanCallback);
            }
            // 仅停止扫描
            break;
          case CONNECT_BPMETER:
            if(bleService != null){
              if(StringUtils.isNotEmpty(macAddress)) {
                // On a successful connect, the GATT handle is saved for later writes. The rest of
                // the setup waits for the services-discovered broadcast.
                if(bleService.connect(macAddress)){
                  Logger.debug("TAG", "[BpActivity] connnectDevice---连接成功");
                  gatt = bleService.getBluetoothGatt();
                }else{
                  Logger.debug("TAG", "[BpActivity] connnectDevice---连接失败");
                }
              }
            }
            break;
          case WRITE_COMMAND:
            Logger.debug("TAG", "[BpActivity] 设备品牌: ---" + breed);
            // Writes each breed's fixed start command to its service and characteristic. YONGNUO
            // has no branch here.
            switch (breed) {
              case "BIOLAND":
                command = ProtocolUtils.buildResponseCommand((byte) 0x5A, (byte) 0x0B, (byte) 0x05);
                writeOk = GattHelper.writeCharacteristic(gatt, command, "00001000-0000-1000-8000-00805f9b34fb", "00001001-0000-1000-8000-00805f9b34fb", true);
                break;
              case "AOEOM":
                command = ProtocolUtils.hexToBytes("FDFDFA050D0A");
                writeOk = GattHelper.writeCharacteristic(gatt, command, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb", true);
                break;
              case "MEDXING":
                command = ProtocolUtils.hexToBytes("FFFA04A501A0");
                writeOk = GattHelper.writeCharacteristic(gatt, command, "0000FFB0-0000-1000-8000-00805f9b34fb", "0000FFB2-0000-1000-8000-00805f9b34fb", true);
                break;
              default:
                break;
            }


            if (writeOk) {
              Logger.debug("TAG", "[BpActivity] writeData:成功写入血压仪开始指令");
            } else {
              Logger.debug("TAG", "[BpActivity] writeData:失败写入血压仪开始指令");
              // A failed start write is retried every 300 ms until the user has cancelled the
              // start dialog.
              if (!measureConfirmed) {
                handler.sendEmptyMessageDelayed(WRITE_COMMAND, MESSAGE_DELAY);
              }
            }
            break;
          case WRITE_NOTIFY:
            // Skipped entirely when no GATT handle has been obtained yet. AOEOM and YONGNUO pass
            // no descriptor UUID.
            if (gatt != null) {
              boolean notifyOk = false;
              switch (breed) {
                case "BIOLAND":
                  notifyOk = GattHelper.enableNotification(gatt, "00001000-0000-1000-8000-00805f9b34fb", "00001002-0000-1000-8000-00805f9b34fb", "00002902-0000-1000-8000-00805f9b34fb");
                  break;
                case "AOEOM":
                  notifyOk = GattHelper.enableNotification(gatt, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb", null);
                  break;
                case "YONGNUO":
                  notifyOk = GattHelper.enableNotification(gatt, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff4-0000-1000-8000-00805f9b34fb", null);
                  break;
                case "MEDXING":
                  notifyOk = GattHelper.enableNotification(gatt, "0000FFB0-0000-1000-8000-00805f9b34fb", "0000FFB2-0000-1000-8000-00805f9b34fb", "00002902-0000-1000-8000-00805f9b34fb");
                  break;
                default:
                  break;
              }
              if (notifyOk) {
                Logger.debug("TAG", "[BpActivity] notify-通知血压成功");
                // For every breed except YONGNUO, enabling notifications is followed by the start
                // command.
                if(!breed.equals("YONGNUO")){
                  handler.sendEmptyMessageDelayed(WRITE_COMMAND, MESSAGE_DELAY);
                }

              } else {
                // If enabling notifications fails, the connection is dropped and the cycle
                // restarts from scanning.
                Logger.debug("TAG", "[BpActivity] notify-通知血压失败");
                if(bleService != null) bleService.disconnect();
                handler.sendEmptyMessageDelayed(START_SCAN, MESSAGE_DELAY);
              }
            }

            break;
          case SHUTDOWN:
            boolean commandOk = false;
            switch (breed) {
              case "BIOLAND":
                command = ProtocolUtils.buildResponseCommand((byte) 0x5A, (byte) 0x0B, (byte) 0x06);
                commandOk = GattHelper.writeCharacteristic(gatt, command, "00001000-0000-1000-8000-00805f9b34fb", "00001001-0000-1000-8000-00805f9b34fb", true);
                break;
              case "AOEOM":
                command = ProtocolUtils.hexToBytes("FDFDFE060D0A");
                commandOk = GattHelper.writeCharacteristic(gatt, command, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb", true);
                break;
              // YONGNUO sends no shutdown command, so commandOk stays false. Because this message
              // is only scheduled after an upload, the retry below does not fire.
              case "YONGNUO":
                break;
              case "MEDXING":
                command = ProtocolUtils.hexToBytes("FFFA04A801A3");
                commandOk = GattHelper.writeCharacteristic(gatt, command, "0000FFB0-0000-1000-8000-00805f9b34fb", "0000FFB2-0000-1000-8000-00805f9b34fb", true);
                break;
              default:
                break;
            }

            if (commandOk) {
              Logger.debug("TAG", "[BpActivity] writeData:成功写入血压仪关机指令");
            } else {
              Logger.debug("TAG", "[BpActivity] writeData:失败写入血压仪关机指令");
              // A failed shutdown write is retried every 300 ms, but only while no upload has
              // succeeded.
              if (!uploaded) {
                handler.sendEmptyMessageDelayed(SHUTDOWN, MESSAGE_DELAY);
              }
            }
            break;
          case START_SCAN:

            // Scanning needs the adapter from onServiceConnected; earlier requests are silently
            // dropped.
            if (bluetoothAdapter != null) {
              bluetoothAdapter.startLeScan(scanCallback);
            }
            break;

          default:
            break;
        }
      }
    }
  }
}
