/*
 * Runs a started background service that scans for one Bluetooth LE device by MAC address,
 * connects, and drives a cycle of live vital readings, history sync, history upload and device
 * wipe. Start extras supply the address, equipment id and whether a bind report is still owed. BLE
 * callbacks post numbered steps to a main-thread handler, which calls the manager's live-data,
 * sync or upload methods. Readings go to other app parts as broadcasts under one action and, when
 * they change, to a remote endpoint. A disconnect clears that endpoint's entry for the address and
 * restarts the scan.
 */
package com.jaldevo.health.elder.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.library.base.app.LibraryApplication;
import com.jaldevo.library.utils.SystemUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.DateUtils;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnConnectionListener;
import com.peldevia.blelibrary.inter.OnDeviceSearchListener;
import com.peldevia.blelibrary.inter.OnFitSleepChangeListener;
import com.peldevia.blelibrary.inter.OnSyncDataToNetListener;
import com.peldevia.blelibrary.inter.OnSynchronousDataListener;
import com.peldevia.blelibrary.inter.OnUpdateDataListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the manager's connection, scan and data callbacks. Its fields are written from those
 * callbacks and from start commands.
 */
public class FitSleepService extends Service implements OnConnectionListener, OnDeviceSearchListener, OnUpdateDataListener {
    /**
     * Every broadcast uses this action, and receivers tell events apart by the "state" extra.
     * Values seen here are 7 when a scan starts, 6 after a disconnect, 4 per synced history
     * record, 5 per upload progress tick, and -1 when a sync step ends or a battery level arrives.
     */
    private static final String ACTION_UPDATE_FIT_SLEEP = "com.jaldevo.health.elder.UpdateFitSleep";

    private AndroidBle bleManager;
    private String macAddr;
    private String token;
    /**
     * Derived from the start extra as bindStatus != 1, and cleared only in reportBindState's
     * success path. While true, service discovery goes straight to live data and each live reading
     * re-sends the bind report.
     */
    private boolean needSync = true;
    private int equipId;
    private int userId;
    /**
     * Counts completeSleepTask replies that came back unsuccessful; set to 0 before each new
     * chain.
     */
    private int sleepTaskTries;
    public boolean isServiceRunning = false;
    public boolean isConnected = false;

    /**
     * These fields are static, so the last uploaded reading and battery level outlive a single
     * service instance. The -1 start value differs from the states 0 to 3 handled in realData, so
     * a first reading with one of those states passes the change check.
     */
    private static int lastState = -1;
    private static int lastHeart = 0;
    private static int lastBreath = 0;
    private static int lastBattery = 0;


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the service's fields, the main thread. Message 0 starts history sync, 1 resumes live data
     * and 2 uploads synced history; every post here uses a 500 ms delay.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Logger.info("FitSleepService", "[FitSleepService] 开启同步数据");
                syncHistoryData();
            } else if (msg.what == 1) {
                // Each sync chain ends by posting this message, after success or failure, so the
                // device returns to live streaming.
                bleManager.startReal(FitSleepService.this, token);
            } else if (msg.what == 2) {
                uploadHistoryData();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("FitSleepService", "[FitSleepService] onCreate()");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.info("FitSleepService", "[FitSleepService] onBind()");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        userId = MyApplication.getInstance().getMemberId();

        isServiceRunning = true;
        Logger.info("FitSleepService", "[FitSleepService] onStartCommand: ---------------");
        String phoneID = SystemUtils.getDeviceId2(this);
        Logger.info("FitSleepService", "[FitSleepService] phoneID: " + phoneID);
        if (intent != null) {
            token = MyApplication.getInstance().generateToken();

            macAddr = intent.getStringExtra("macAddr");
            int bindStatus = intent.getIntExtra("bindStatus", 0);
            equipId = intent.getIntExtra("equipId", -1);
            needSync = !(bindStatus==1);
            Logger.info("FitSleepService", "[FitSleepService] onStartCommand: ======token");
            Logger.info("FitSleepService", "[FitSleepService] onStartCommand: =======macId" + macAddr);
            // Skips a new scan while a device is connected or when no phone id is available.
            if (!isConnected && StringUtils.isNotEmpty((CharSequence) phoneID)) {
                initBle2(token, phoneID, macAddr);
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Creates and initializes the shared manager only the first time, so a later start's token
     * reaches only the calls that take it as an argument, not init. The scan starts only for a
     * non-empty address, and the state 7 broadcast goes out before it.
     */
    private void initBle2(String token, String phoneID, String macAddr) {
        Logger.info("FitSleepService", "[FitSleepService] initBle()");
        if (bleManager == null) {
            bleManager = AndroidBle.getInstance();
            bleManager.setDebug(LibraryApplication.isDebug());
            Logger.info("FitSleepService", "[FitSleepService] token------");
            bleManager.init(this.getApplication(), token,"", phoneID);
        }
        if (StringUtils.isNotEmpty((CharSequence) macAddr)) {
            sendState(ACTION_UPDATE_FIT_SLEEP, 7);
            bleManager.startSearch(this);
        }
    }

    @Override
    public void onScanDevice(BluetoothDevice device) {
        Logger.info("FitSleepService", "[FitSleepService] 指定扫描设备的MAC: " + macAddr);
        final String address = device.getAddress();
        Logger.debug("FitSleepService", "[FitSleepService] 扫描设备: " + address);
        if (StringUtils.isEqual(address, macAddr)) {
            Logger.debug("FitSleepService", "[FitSleepService] macId = " + macAddr);
            Logger.debug("FitSleepService", "[FitSleepService] 发现指定设备：" + address);
            bleManager.connect(address, this);
        }
    }

    @Override
    public void onConnect() {
        isConnected = true;
        Logger.info("FitSleepService", "[FitSleepService] 设备连接成功");
        bleManager.stopSearch();
        printVersion();
    }

    @Override
    public void onDisconnect(int i) {
        if (StringUtils.isNotEmpty((CharSequence) macAddr)) {
            clearMessages(macAddr);
        }
        isConnected = false;
        sendState(ACTION_UPDATE_FIT_SLEEP, 6);
        switch (i) {
            case -2:
                Logger.info("FitSleepService", (Object) "");
                break;
            case -1:
                Logger.info("FitSleepService", (Object) "");
                break;
            case 0:
                Logger.info("FitSleepService", (Object) "");
                break;
            case 1:
                Logger.info("FitSleepService", (Object) "[FitSleepService] 设备断开连接:正常断开 ");
                break;
            default:
                Logger.info("FitSleepService", (Object) "[FitSleepService] 设备断开连接");
                break;
        }
        bleManager.disconnect();
        bleManager.startSearch(this);
    }

    @Override
    public void onServicesDiscovered() {
        Logger.info("FitSleepService", "[FitSleepService] onServicesDiscovered()");

        if (needSync) {
            handler.sendEmptyMessageDelayed(1, 500);
        } else {
            String time = DateUtils.currentTime();
            String timeStamp = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
            if (!DateUtils.isSameTime(timeStamp, time + "") || !DateUtils.isSameTime( time + "", timeStamp)) {
                handler.sendEmptyMessageDelayed(1, 500);
            } else {
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    @Override
    public void realData(int state, int heart, int breath) {
        Logger.info("FitSleepService", "[FitSleepService] 实时监测: 状态值---" + state + "" + heart + ""
                + breath);

        String strState = "";
        switch (state) {
            case 0:
                strState = "";
                break;
            case 1:
                strState = "";
                break;
            case 2:
                strState = "";
                break;
            case 3:
                strState = "";
                break;
        }
        if (needSync) {
            reportBindState(userId, equipId);
        }
        // only upload when the reading changed
        if (lastState != state || lastHeart != heart || lastBreath != breath) {
            lastState = state;
            lastHeart = heart;
            lastBreath = breath;
            uploadMessage(strState, state, heart, breath);
        }
        sendStateVitals(ACTION_UPDATE_FIT_SLEEP, state, heart, breath);
        Logger.info("FitSleepService", "[FitSleepService] 实时监测：状态---" + strState);
    }

    @Override
    public void batteryStatus(int battery) {
        lastBattery = battery;
        Logger.info("FitSleepService", "[FitSleepService] 电量: " + battery);
        sendStateBattery(ACTION_UPDATE_FIT_SLEEP, -1, battery);
    }


    @Override
    public void onFailure(int i) {
        Logger.debug("FitSleepService", "[FitSleepService] onFailure()" + i);
    }


    /**
     * Pulls stored records from the device and broadcasts each one as state 4 with its time and
     * progress. Success posts message 2 to upload. Failure broadcasts -1 and posts message 1 to
     * return to live data; the failure code only picks the log text.
     */
    public void syncHistoryData() {
        /* 同步历史数据监听器
         * timeStamp 日期
         * status    状态值
         * heart     心率
         * breath    呼吸率
         * schedule  进度
         * */
        bleManager.startSynchronousData(new OnSynchronousDataListener() {
            @Override
            public void getSyncData(String timeStamp, int status, int heart, int breath, float schedule) {
                sendSyncState(ACTION_UPDATE_FIT_SLEEP, 4, heart, breath, schedule, timeStamp);
                Logger.debug("FitSleepService", "[FitSleepService] 同步历史数据：\n时间：" + timeStamp + ""
                        + status + "" + heart + "" + breath + ""
                        + schedule);
            }

            @Override
            public void onSuccess(int i) {
                Logger.info("FitSleepService", "[FitSleepService] 同步历史数据成功 " + i);
                handler.sendEmptyMessageDelayed(2, 500);
            }

            @Override
            public void onFailure(int i) {
                sendState(ACTION_UPDATE_FIT_SLEEP, -1);
                handler.sendEmptyMessageDelayed(1, 500);
                switch (i) {
                    case -1:
                        Logger.info("FitSleepService", (Object) "");
                        break;
                    case -2:
                        Logger.info("FitSleepService", (Object) "[FitSleepService] 同步历史数据:开启失败");
                        break;
                    case -7:
                        Logger.info("FitSleepService", (Object) "[FitSleepService] 同步历史数据:数据量不足");
                        break;
                    default:
                        Logger.info("FitSleepService", (Object) ("[FitSleepService] 同步历史数据失败" + i));
                }

            }
        }, token);
    }

    /**
     * Sends the synced records to the server through the manager, broadcasting each progress value
     * as state 5. On success the device data is wiped, and the sleep-task report restarts with
     * sleepTaskTries at 0. On failure it returns to live data, as a failed sync does.
     */
    public void uploadHistoryData() {
        bleManager.startSynchronousDataToServer(new OnSyncDataToNetListener() {
            @Override
            public void getProgress(float progress) {
                sendProgress(ACTION_UPDATE_FIT_SLEEP, 5, progress);
                Logger.debug("FitSleepService", progress + "");
            }

            @Override
            public void onSuccess(int i, String s) {
                Logger.info("FitSleepService", "[FitSleepService] 上传历史数据成功 " + i);
                clearDeviceData();
                sleepTaskTries = 0;
                fetchSleepTask(userId);
            }

            @Override
            public void onFailure(int i, String string) {
                sendState(ACTION_UPDATE_FIT_SLEEP, -1);
                handler.sendEmptyMessageDelayed(1, 500);
                switch (i) {
                    case -1:
                        Logger.info("FitSleepService", (Object) ("" + string));
                        break;
                    case -2:
                        Logger.info("FitSleepService", (Object) ("[FitSleepService] 上传历史数据:开启失败"+string));
                        break;
                    default:
                        Logger.info("FitSleepService", (Object) ("[FitSleepService] 上传历史数据失败" + i +string));
                }
            }
        }, token);
    }

    /**
     * Erases the device's stored history after a successful upload. Success and failure both
     * broadcast -1 and post message 1, so the cycle resumes live data either way and differs only
     * in logging.
     */
    private void clearDeviceData() {
        bleManager.cleanData(new OnFitSleepChangeListener() {
            @Override
            public void onSuccess() {
                Logger.debug("FitSleepService", "[FitSleepService] 清除数据成功");
                sendState(ACTION_UPDATE_FIT_SLEEP, -1);
                handler.sendEmptyMessageDelayed(1, 500);
            }
            @Override
            public void onFailure(int i) {
                switch (i) {
                    case -1:
                        Logger.info("FitSleepService", (Object) "");
                        break;
                    case -2:
                        Logger.info("FitSleepService", (Object) "");
                        break;
                    default:
                        Logger.info("FitSleepService", (Object) "");
                }
                sendState(ACTION_UPDATE_FIT_SLEEP, -1);
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }, token);
    }

    /**
     * Logs the value returned by the manager's checkVersion right after connecting.
     */
    private void printVersion() {
        // 打印版本
        Logger.info("FitSleepService", "" + bleManager.checkVersion());
    }

    /**
     * These send helpers fill only the fields their event uses and pass zeros and an empty time
     * for the rest, so receivers must read fields according to the state value.
     */
    private void sendState(String action, int state) {
        broadcastState(action, state, 0, 0, 0, "", 0);
    }

    private void sendStateBattery(String action, int state, int battery) {
        broadcastState(action, state, 0, 0, 0, "", battery);
    }

    private void sendStateVitals(String action, int state, int heart, int breath) {
        broadcastState(action, state, heart, breath, 0, "", 0);
    }

    private void sendSyncState(String action, int recv, int heart, int breath, float progress, String time) {
        broadcastState(action, recv, heart, breath, progress, time, 0);
    }

    private void sendProgress(String action, int uploadSuccess, float progress) {
        broadcastState(action, uploadSuccess, 0, 0, progress, "", 0);
    }

    /**
     * Every broadcast carries all six extras, so a receiver can read any of them without checking
     * for a missing key.
     */
    private void broadcastState(String action, int status, int heart, int breath, float progress, String timeStamp, int battery) {
        Intent intent = new Intent(action);
        intent.putExtra("state", status);
        intent.putExtra("heart", heart);
        intent.putExtra("breath", breath);
        intent.putExtra("progress", progress);
        intent.putExtra("battery", battery);
        intent.putExtra("time", timeStamp);
        sendBroadcast(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info("FitSleepService", "[FitSleepService] onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.info("FitSleepService", "[FitSleepService] onDestroy()");
        super.onDestroy();
        if (StringUtils.isNotEmpty((CharSequence) macAddr)) {
            clearMessages(macAddr);
        }
        if (handler != null) {
            // Dropping queued messages keeps a delayed step from calling the manager after it is
            // closed.
            handler.removeCallbacksAndMessages(null);
        }
        if (bleManager != null) {
            bleManager.disconnect();
            bleManager.close();
        }
        isServiceRunning = false;
        isConnected = false;
        // Among the statics only lastState is reset, so the next reading after a restart uploads
        // unless its state is -1. Heart, breath and battery keep their old values.
        lastState = -1;
        stopSelf();
    }

    /**
     * Builds a JSON message with the state label, status, heart, breath and last known battery
     * level, then posts it with the MAC to the uploadMessage endpoint. A JSONException is only
     * printed, so the request still goes out with the fields added before it.
     */
    private void uploadMessage(String state, int status, int heart, int breath) {
        Map<String, String> params = new HashMap<>();
        JSONObject message = new JSONObject();
        try {
            message.put("state", state);
            message.put("status", status);
            message.put("heart", heart);
            message.put("breath", breath);
            message.put("battery", lastBattery);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("message", message.toString());
        params.put("mac", macAddr);

        Logger.info("FitSleepService", "[FitSleepService] 上传数据: " + params.toString());
        // The base URL comes from the queue.url system property, with a built-in default. The
        // request runs on an IO thread, and the reply is only logged, on the main thread.
        RetrofitManager.getInstance().getApi().uploadMessage(System.getProperty("queue.url", "https://203.0.113.10:1337/queue/") + "uploadMessage", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(BaseBean retVal) {
                                   Logger.info("FitSleepService", "[FitSleepService] onNext: " + retVal.toString());
                               }

                               @Override
                               public void onError(Throwable e) {
                                   Logger.info("FitSleepService", (Object) ("[FitSleepService] onError----" + e.getMessage()));
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Asks the server to drop entries for this MAC; called on disconnect and on destroy, and a
     * failure is only logged.
     */
    private void clearMessages(String mac) {
        RetrofitManager.getInstance().getApi().cleanMessage(System.getProperty("queue.url", "https://203.0.113.10:1337/queue/") + "cleanMessage", mac)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(BaseBean retVal) {
                                   Logger.info("FitSleepService", "[FitSleepService] onNext: " + retVal.toString());
                               }

                               @Override
                               public void onError(Throwable e) {
                                   Logger.info("FitSleepService", (Object) ("[FitSleepService] onError: " + e.getMessage()));
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Reports the user-to-equipment binding. A successful reply clears needSync, which stops
     * further reports from realData and lets later service discoveries consider history sync.
     */
    private void reportBindState(int userId, int equipId) {
        RetrofitManager.getInstance().getApi().updateEquipStatus(userId, equipId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(BaseBean retVal) {
                                   Logger.info("FitSleepService", "[FitSleepService] onNext: " + retVal.toString());
                                   if (retVal.success()) {
                                       needSync = false;
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   Logger.info("FitSleepService", (Object) ("[FitSleepService] onError: " + e.getMessage()));
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Tells the server the sleep task is done and posts a task/sleep event on EventBus once it is
     * accepted. Trace: three unsuccessful replies raise the count to 1 and 2 with a retry each,
     * then to 3, which stops, so there are at most three calls. A network error goes to onError
     * and is not retried.
     */
    private void fetchSleepTask(int userId) {
        RetrofitManager.getInstance().getApi().completeSleepTask(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(BaseBean retVal) {
                                   Logger.info("FitSleepService", "[FitSleepService] onNext: " + retVal.toString());

                                   if (!retVal.success()) {
                                       // retry until the server accepts it, three tries in all
                                       if (++sleepTaskTries < 3) {
                                           fetchSleepTask(userId);
                                       }
                                   } else {
                                       EventBus.getDefault().post(new BaseEvent("task","sleep"));
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   Logger.info("FitSleepService", (Object) ("[FitSleepService] onError: " + e.getMessage()));
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
