/*
 * Implements the SDK's InterBLE interface as one process-wide object that owns the Bluetooth
 * adapter, the current GATT, the write characteristic and every listener the app registers. init
 * must run first: it stores the application context, obtains and enables the adapter, and
 * configures SdkClient. Each operation records its listener and API key, then usually writes one
 * CommandOrder through writeCommand. That write only goes out once the static state reaches
 * STATE_LOADING and a GATT exists. A failed write is reported on the main thread through
 * CallbackDispatcher. Getters expose the stored listeners and helper threads to other classes such
 * as CallbackDispatcher.
 */
package com.peldevia.blelibrary.impl;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.peldevia.blelibrary.bean.DeviceVersionBean;
import com.peldevia.blelibrary.exception.CrashHandler;
import com.peldevia.blelibrary.inter.InterBLE;
import com.peldevia.blelibrary.inter.OnConnectionListener;
import com.peldevia.blelibrary.inter.OnDeviceSearchListener;
import com.peldevia.blelibrary.inter.OnFitSleepChangeListener;
import com.peldevia.blelibrary.inter.OnReportDataGetListener;
import com.peldevia.blelibrary.inter.OnSyncDataToNetListener;
import com.peldevia.blelibrary.inter.OnSynchronousDataListener;
import com.peldevia.blelibrary.inter.OnUpdateDataListener;
import com.peldevia.blelibrary.inter.OnUpgradeListener;
import com.peldevia.blelibrary.model.AlphaOrder;
import com.peldevia.blelibrary.model.CommandOrder;
import com.peldevia.blelibrary.model.GetTimeOrder;
import com.peldevia.blelibrary.model.Order;
import com.peldevia.blelibrary.model.RegisterAddress;
import com.peldevia.blelibrary.model.SetTimeOrder;
import com.peldevia.blelibrary.model.StopRealOrder;
import com.peldevia.blelibrary.thread.PullDataThread;
import com.peldevia.blelibrary.thread.ReportDataThread;
import com.peldevia.blelibrary.util.BleDataUtils;
import com.peldevia.blelibrary.util.BluetoothGattUtil;
import com.peldevia.blelibrary.util.LogUtils;
import com.peldevia.blelibrary.util.PacketFileLoader;
import com.peldevia.blelibrary.util.SdkClient;
import com.peldevia.blelibrary.util.ToastUtils;
import com.peldevia.blelibrary.help.CallbackDispatcher;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Android Bluetooth BLE
 */
public class AndroidBle implements InterBLE {
    /**
     * These values line up with CallbackDispatcher.dispatchConnectionState: 0 is a disconnect, 1 a
     * connect and 2 services discovered. Writes need at least 2.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_LOADING = 2;
    /**
     * Public and static, so other classes can read and change it; writeCommand and write compare
     * it against STATE_LOADING before sending.
     */
    public static int state = STATE_DISCONNECTED;
    /**
     * Set to -1 by cleanData and startUpgrade, to 0 by startReal and stopReal, and to 1 by
     * startSynchronousData.
     */
    public static int detecting = 0;
    /**
     * connect sets -2 when the adapter or address is null and -1 when no device is returned.
     */
    public static int failure_code = 0;
    private BluetoothAdapter bluetoothAdapter;
    private boolean searching = false;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic characteristic;
    private Context context;
    private OnDeviceSearchListener searchListener;
    private OnConnectionListener connectionListener;
    private OnSynchronousDataListener synchronousDataListener;
    private OnUpdateDataListener onUpdateDataListener;
    private OnSyncDataToNetListener syncDataToNetListener;
    private OnReportDataGetListener reportDataListener;
    private OnUpgradeListener upgradeListener;
    private OnFitSleepChangeListener cleanDataListener;
    private OnFitSleepChangeListener sleepingListener;
    private OnFitSleepChangeListener stopRealListener;


    private String connectedAddress = null;
    private PullDataThread pullDataThread;
    private ReportDataThread reportDataThread;
    private String[] mVersions;
    private String mVersionJson;
    private ArrayList<byte[]> mByteList;

    private final RegisterAddress registerAddress = new RegisterAddress(8);


    private AndroidBle() {
    }

    /**
     * handshake when upgrade
     */
    private void sendHandshake() {
        // Builds a fixed 12-byte packet and sends it raw through write. That write returns false
        // and sends nothing until state reaches STATE_LOADING, and the result is ignored here.
        byte[] packet = new byte[12];
        packet[0] = (byte) 0xfc;
        packet[1] = (byte) 0x0f;
        packet[2] = (byte) 0x0d;
        packet[3] = (byte) 0x0a;
        packet[4] = 0x00;
        packet[5] = 0x00;
        packet[6] = 0x00;
        packet[7] = 0x00;
        packet[8] = 0x01;
        packet[9] = 0x22;
        packet[10] = 0x0b;
        packet[11] = 0x0c;
        write(packet);
    }

    /**
     * With no adapter a toast is shown and bluetoothAdapter stays null, which later makes connect
     * fail with -2 and startSearch return early. An adapter that is switched off is asked to
     * enable.
     */
    private void initAdapter(Context context) {
        BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = btManager.getAdapter();
        if (bluetoothAdapter == null)
            ToastUtils.showToast(context.getApplicationContext(), "Does not support BLE");
        else {
            if (!bluetoothAdapter.isEnabled())
                bluetoothAdapter.enable();
        }
    }

    /**
     * Check order to write device
     *
     * @param order
     * @return
     */
    private boolean writeCommand(CommandOrder order) {
        boolean isSuccess = false;
        // Needs both state at STATE_LOADING or above and a GATT; characteristic must already be
        // set through setBluetoothGattCharacteristic. The order's hex string is turned into bytes,
        // and the boolean only says whether Android started the write.
        if (state >= STATE_LOADING && mGatt != null) {
            String values = order.toHexString();
            characteristic.setValue(BleDataUtils.hexToBytes(values));
            isSuccess = mGatt.writeCharacteristic(characteristic);
        }
        return isSuccess;
    }

    /**
     * Each scan result goes straight to the current search listener; results arriving after
     * stopSearch clears it are ignored.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            if (searchListener != null) {
                Log.e("FitSleepSDK", "device:" + bluetoothDevice.getAddress());
                searchListener.onScanDevice(bluetoothDevice);
            }
        }
    };

    private final BleGattCallback bleGattCallback = new BleGattCallback();

    public static AndroidBle getInstance() {
        return AndroidBleHolder.INSTANCE;
    }


    @Override
    public String checkVersion() {
        LogUtils.logError("AndroidBle", "检查本地版本");
        String json = "";
        // Without both known versions and a version JSON, the result is a new bean whose
        // download_url holds a fixed marker text. Otherwise the JSON's version is compared with
        // mVersions[0]. If they differ, the stored JSON is returned as is; if they match, its
        // download_url is replaced by the marker. For example, versions {"1.2"} with JSON version
        // "1.3" returns the JSON unchanged.
        if (mVersions == null || mVersions.length == 0 || TextUtils.isEmpty(mVersionJson)) {
            DeviceVersionBean bean = new DeviceVersionBean();
            bean.setDownload_url("已是最新版本");
            json = JSON.toJSONString(bean);
        } else {
            DeviceVersionBean bean = JSON.parseObject(mVersionJson, DeviceVersionBean.class);
            if (!bean.getVersion().equals(mVersions[0])) {
                json = mVersionJson;//latest version
            } else {
                bean.setDownload_url("已是最新版本");
                json = JSON.toJSONString(bean);
            }
        }
        return json;
    }

    @Override
    public void cleanData(OnFitSleepChangeListener listener, String apiKey) {
        this.cleanDataListener = listener;
        SdkClient.getInstance().setAppSecret(apiKey);
        // detecting becomes -1 before the SetTimeOrder with TYPE.SET_TIME is sent. If that write
        // cannot go out, -1 is reported to the clean-data listener.
        detecting = -1;
        boolean isSuccess = writeCommand(new SetTimeOrder(Order.TYPE.SET_TIME));
        LogUtils.logError("AndroidBle", "清除数据");
        if (!isSuccess) CallbackDispatcher.getInstance().dispatchFitSleepResult(cleanDataListener, -1);
    }

    @Override
    public void close() {
        // mGatt is refreshed, closed and cleared, so connect starts from a fresh GATT.
        if (mGatt != null) {
            BluetoothGattUtil.refreshGatt(mGatt);
            mGatt.close();
            mGatt = null;
        }
        // Resetting state and connectedAddress and clearing SdkClient's stop-pending and uploading
        // flags leaves nothing of the old session.
        state = STATE_DISCONNECTED;
        connectedAddress = null;
        SdkClient.getInstance().setStopPending(false);
        SdkClient.getInstance().setUploading(false);
    }

    public ArrayList<byte[]> getByteList() {
        return mByteList;
    }

    @Override
    public void connect(String address, OnConnectionListener listener) {
        this.connectionListener = listener;
        // A missing adapter or address fails at once with code -2, reported as a disconnect on the
        // main thread.
        if (bluetoothAdapter == null || address == null) {
            failure_code = -2;
            state = STATE_DISCONNECTED;
            CallbackDispatcher.getInstance().dispatchConnectionState(state, failure_code);
            return;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            failure_code = -1;
            state = STATE_DISCONNECTED;
            CallbackDispatcher.getInstance().dispatchConnectionState(state, failure_code);
            return;
        }
        // Any earlier GATT is closed before reconnecting, so only the new connection stays open.
        // With autoConnect false, connectGatt tries a direct connection now.
        if (mGatt != null) {
            mGatt.close();
        }
        LogUtils.logError("AndroidBle", "开始链接设备:" + address);
        mGatt = device.connectGatt(context, false, bleGattCallback);
        // connectedAddress is set as soon as the attempt starts, before any connection result
        // arrives.
        connectedAddress = address;
    }

    @Override
    public void disconnect() {
        // Unlike close, this only asks the GATT to disconnect and keeps the object; state is not
        // changed here.
        if (mGatt != null) {
            mGatt.disconnect();
        }
        SdkClient.getInstance().setStopPending(false);
        SdkClient.getInstance().setUploading(false);
        connectedAddress = null;
    }

    @Override
    public void getDayReport(OnReportDataGetListener listener, String appSecret, String begin_time, String end_time) {
        SdkClient.getInstance().setAppSecret(appSecret);
        this.reportDataListener = listener;
        // The report fetch runs on the lazily created ReportDataThread with the start time and
        // SdkClient's MAC id.
        AndroidBle.getInstance().getReportDataThread().fetchDayReport(begin_time, SdkClient.getInstance().getMacId());
    }

    public OnFitSleepChangeListener getOnCleanDataChangeListener() {
        return cleanDataListener;
    }

    public OnConnectionListener getOnConnectionListener() {
        return connectionListener;
    }

    public OnFitSleepChangeListener getOnSleepingChangeListener() {
        return sleepingListener;
    }

    public OnFitSleepChangeListener getOnStopRealListener() {
        return stopRealListener;
    }

    public OnSynchronousDataListener getOnSynchronousDataListener() {
        return synchronousDataListener;
    }

    public OnUpdateDataListener getOnUpdateDataListener() {
        return onUpdateDataListener;
    }

    public OnUpgradeListener getOnUpgradeListener() {
        return upgradeListener;
    }

    public PullDataThread getPullDataThread() {
        // Created on first request and reused afterwards; getReportDataThread follows the same
        // pattern.
        if (pullDataThread == null) {
            pullDataThread = new PullDataThread();
        }
        return pullDataThread;
    }

    public RegisterAddress getRegisterAddress() {
        return registerAddress;
    }

    public OnReportDataGetListener getReportDataGetListener() {
        return reportDataListener;
    }

    public ReportDataThread getReportDataThread() {
        if (reportDataThread == null) {
            reportDataThread = new ReportDataThread();
        }
        return reportDataThread;
    }

    @Override
    public void init(Application application, String products, String versionsId, String apSecret) {
        this.context = application;
        initAdapter(context);
        SdkClient.getInstance().init(application, products, versionsId, apSecret);
        // The CrashHandler is attached to the calling thread only, not made the process default.
        // It forwards to whatever default handler existed when it was built.
        Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler(application));
    }

    public void setBluetoothGattCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    @Override
    public void setDebug(boolean isDebug) {
        SdkClient.getInstance().setLogEnabled(isDebug);
    }

    public void setVersion(String[] versions) {
        this.mVersions = versions;
    }

    public void setVersionJson(String json) {
        this.mVersionJson = json;
    }

    @Override
    public void startReal(OnUpdateDataListener listener, String apiKey) {
        this.onUpdateDataListener = listener;
        SdkClient.getInstance().setAppSecret(apiKey);
        // detecting is reset to 0 before the GetTimeOrder is sent. If the write cannot go out,
        // onFailure(-1) is posted to the main thread.
        detecting = 0;
        boolean isSuccess = writeCommand(new GetTimeOrder());
        LogUtils.logError("AndroidBle", "开启实时监测");
        if (!isSuccess && onUpdateDataListener != null)
            CallbackDispatcher.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onUpdateDataListener.onFailure(-1);
                }
            });
    }

    @Override
    public void startSearch(OnDeviceSearchListener listener) {
        this.searchListener = listener;
        if (bluetoothAdapter == null) {
            return;
        }
        // Stopping first keeps the same callback from being registered twice when startSearch is
        // called again.
        if (searching) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        searching = true;
        bluetoothAdapter.startLeScan(leScanCallback);
    }


    @Override
    public void startSleeping(OnFitSleepChangeListener listener, String apiKey) {
        this.sleepingListener = listener;
        SdkClient.getInstance().setAppSecret(apiKey);
        boolean isSuccess = writeCommand(new AlphaOrder(Order.TYPE.Alpha));
        LogUtils.logError("AndroidBle", "打开阿尔法");
        if (!isSuccess)
            CallbackDispatcher.getInstance().dispatchFitSleepResult(sleepingListener, -1);
    }

    @Override
    public void startSynchronousData(OnSynchronousDataListener listener, String apiKey) {
        this.synchronousDataListener = listener;
        SdkClient.getInstance().setAppSecret(apiKey);
        // Sends StopRealOrder with detecting set to 1. The write result is ignored, so a failed
        // write produces no callback.
        detecting = 1;
        writeCommand(new StopRealOrder());
        LogUtils.logError("AndroidBle", "开始同步数据");
    }

    @Override
    public void startSynchronousDataToServer(OnSyncDataToNetListener listener, String apiKey) {
        this.syncDataToNetListener = listener;
        SdkClient.getInstance().setAppSecret(apiKey);
        AndroidBle.getInstance().getPullDataThread().startSync(listener);
    }

    @Override
    public void startUpgrade(String servcerPath, final OnUpgradeListener listener, String apiKey) {
        this.upgradeListener = listener;
        SdkClient.getInstance().setAppSecret(apiKey);
        detecting = -1;
        // Real-time monitoring is stopped before the upgrade file is read, and the write result is
        // not checked.
        writeCommand(new StopRealOrder());
        LogUtils.logError("AndroidBle", "停止实时监测");
        LogUtils.logError("AndroidBle", "开始检查升级文件");
        try {
            //read packet file
            mByteList = PacketFileLoader.buildPackets(servcerPath);
            if (mByteList.size() == 0) {
                listener.onFailure(-5);
            } else {
                sendHandshake();
                LogUtils.logError("AndroidBle", "开始升级");
            }
        } catch (IOException e) {
            LogUtils.logError("AndroidBle", "升级失败");
            CallbackDispatcher.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(-4);
                }
            });
        }
    }

    @Override
    public void stopReal(OnFitSleepChangeListener listener, String apiKey) {
        detecting = 0;
        this.stopRealListener = listener;
        SdkClient.getInstance().setAppSecret(apiKey);
        boolean isSuccess = writeCommand(new StopRealOrder());
        LogUtils.logError("AndroidBle", "停止实时监测");
        if (!isSuccess && stopRealListener != null)
            CallbackDispatcher.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    stopRealListener.onFailure(-1);
                }
            });
    }

    @Override
    public void stopSearch() {
        searching = false;
        searchListener = null;
        bluetoothAdapter.stopLeScan(leScanCallback);
    }


    @Override
    public void stopSleeping(OnFitSleepChangeListener listener, String apiKey) {
        this.sleepingListener = listener;
        SdkClient.getInstance().setAppSecret(apiKey);
        // This sends the no-argument AlphaOrder, while startSleeping passes Order.TYPE.Alpha. Both
        // report -1 to the sleeping listener when the write fails.
        boolean isSuccess = writeCommand(new AlphaOrder());
        LogUtils.logError("AndroidBle", "停止阿尔法");
        if (!isSuccess)
            CallbackDispatcher.getInstance().dispatchFitSleepResult(sleepingListener, -1);
    }

    /**
     * write raw data to the device characteristic
     *
     * @param data
     * @return isSuccess
     */
    public boolean write(byte[] data) {
        boolean isSuccess = false;
        // Same gate as writeCommand, but the bytes are sent unchanged; returns false below
        // STATE_LOADING or without a GATT.
        if (state >= STATE_LOADING && mGatt != null) {
            characteristic.setValue(data);
            isSuccess = mGatt.writeCharacteristic(characteristic);
        }
        return isSuccess;
    }

    /**
     * The singleton is built on the first getInstance call, and JVM class initialization runs that
     * only once.
     */
    private static class AndroidBleHolder {
        private static final AndroidBle INSTANCE = new AndroidBle();
    }
}
