/*
 * Turns GATT events for one BLE connection into SDK connection states and parsed device frames. A
 * link-up only marks the state as connecting and starts service discovery. Discovery then finds
 * the service's characteristic, enables its notifications, reports connected, queues a version
 * command and asks the server to verify the device's MAC; a verified device then has its version
 * info fetched. Each notification is converted to a hex string and handed to the handler chain
 * headed by a VersionHandler. The state is shared through AndroidBle's static state field and
 * singleton, and through CallbackDispatcher's main handler.
 */
package com.peldevia.blelibrary.impl;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.peldevia.blelibrary.bean.BaseResponse;
import com.peldevia.blelibrary.bean.BeanJsonRequest;
import com.peldevia.blelibrary.bean.VersionBean;
import com.peldevia.blelibrary.config.BleUuids;
import com.peldevia.blelibrary.config.HttpMethods;
import com.peldevia.blelibrary.handler.impl.BatteryHandler;
import com.peldevia.blelibrary.handler.impl.ChunkRetryHandler;
import com.peldevia.blelibrary.handler.impl.DeviceInitHandler;
import com.peldevia.blelibrary.handler.impl.EmptyWriteHandler;
import com.peldevia.blelibrary.handler.impl.HeartRateHandler;
import com.peldevia.blelibrary.handler.impl.ReplyHandler;
import com.peldevia.blelibrary.handler.impl.ResetHandler;
import com.peldevia.blelibrary.handler.impl.SleepChangeHandler;
import com.peldevia.blelibrary.handler.impl.SleepDataHandler;
import com.peldevia.blelibrary.handler.impl.SleepRecordHandler;
import com.peldevia.blelibrary.handler.impl.StopRealtimeHandler;
import com.peldevia.blelibrary.handler.impl.SyncHandler;
import com.peldevia.blelibrary.handler.impl.TimeSyncHandler;
import com.peldevia.blelibrary.handler.impl.UpgradeFailureHandler;
import com.peldevia.blelibrary.handler.impl.UpgradeHandler;
import com.peldevia.blelibrary.handler.impl.UpgradeSuccessHandler;
import com.peldevia.blelibrary.handler.impl.VersionHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.model.Order;
import com.peldevia.blelibrary.model.TxOrder;
import com.peldevia.blelibrary.util.BleDataUtils;
import com.peldevia.blelibrary.util.LogUtils;
import com.peldevia.blelibrary.util.PrefUtils;
import com.peldevia.blelibrary.util.SdkClient;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

public class BleGattCallback extends BluetoothGattCallback {
    /**
     * Head of the parsing chain; every notification enters here, and the constructor links the
     * rest behind it.
     */
    private final VersionHandler parser = new VersionHandler();

    /**
     * Links the handlers through their next fields. The order of the assignments fixes the
     * sequence, not the order of construction, so SyncHandler sits after SleepRecordHandler and
     * BatteryHandler ends the list with no next set here.
     */
    public BleGattCallback() {//构建责任链 负责解析correspondingly
        SleepChangeHandler sleepChangeHandler = new SleepChangeHandler();
        ResetHandler resetHandler = new ResetHandler();
        EmptyWriteHandler emptyWriteHandler = new EmptyWriteHandler();
        ReplyHandler replyHandler = new ReplyHandler();
        DeviceInitHandler deviceInitHandler = new DeviceInitHandler();
        UpgradeHandler upgradeHandler = new UpgradeHandler();
        ChunkRetryHandler chunkRetryHandler = new ChunkRetryHandler();
        UpgradeSuccessHandler upgradeSuccessHandler = new UpgradeSuccessHandler();
        UpgradeFailureHandler upgradeFailureHandler = new UpgradeFailureHandler();
        SyncHandler syncHandler = new SyncHandler();
        TimeSyncHandler timeSyncHandler = new TimeSyncHandler();
        HeartRateHandler heartRateHandler = new HeartRateHandler();
        BatteryHandler batteryHandler = new BatteryHandler();
        StopRealtimeHandler stopRealtimeHandler = new StopRealtimeHandler();
        SleepDataHandler sleepDataHandler = new SleepDataHandler();
        SleepRecordHandler sleepRecordHandler = new SleepRecordHandler();

        parser.next = sleepChangeHandler;
        sleepChangeHandler.next = resetHandler;
        resetHandler.next = emptyWriteHandler;
        emptyWriteHandler.next = replyHandler;
        replyHandler.next = deviceInitHandler;
        deviceInitHandler.next = upgradeHandler;
        upgradeHandler.next = chunkRetryHandler;
        chunkRetryHandler.next = upgradeSuccessHandler;
        upgradeSuccessHandler.next = upgradeFailureHandler;
        upgradeFailureHandler.next = timeSyncHandler;
        timeSyncHandler.next = heartRateHandler;
        heartRateHandler.next = stopRealtimeHandler;
        stopRealtimeHandler.next = sleepDataHandler;
        sleepDataHandler.next = sleepRecordHandler;
        sleepRecordHandler.next = syncHandler;
        syncHandler.next = batteryHandler;
    }

    private void requestVersion() {
        // Posted on the dispatcher's handler, so a disconnect that clears that handler within the
        // 200 ms also cancels this write.
        CallbackDispatcher.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TxOrder versionOrder = new TxOrder(Order.TYPE.VERSION);
                // The TxOrder bytes make a round trip through hex before they are written; the
                // bytes written come from the hex string, not straight from toBytes.
                String hexStr = BleDataUtils.bytesToHex(versionOrder.toBytes());
                AndroidBle.getInstance().write(BleDataUtils.hexToBytes(hexStr));
            }
        }, 200);
    }

    //验证设备
    private void verifyDevice(String address) {
        // Colons are removed and letters lowercased, so a group such as "AB:CD" becomes "abcd";
        // this form is what gets stored and compared later.
        final String mac_id = address.replace(":", "").toLowerCase();
        VersionBean versionBean = new VersionBean(mac_id);

        BeanJsonRequest beanJsonRequest = new BeanJsonRequest(HttpMethods.DEVICE_VERIFY.getValue(), RequestMethod.POST, BaseResponse.class);
        // The request is signed over the same JSON that is then set as the POST body, so both must
        // be built from the same VersionBean.
        beanJsonRequest = SdkClient.getInstance().signRequest(beanJsonRequest, JSON.toJSONString(versionBean));
        beanJsonRequest.setDefineRequestBodyForJson(JSON.toJSONString(versionBean));
        SdkClient.getInstance().getRequestQueue().add(0, beanJsonRequest, new OnResponseListener<BaseResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<BaseResponse> response) {
                LogUtils.logError("FitSleepSDK", "device_verify" + response.get().toString());
                // Code "0" means verified. The MAC is saved in SdkClient before fetchVersion runs,
                // because fetchVersion reads it back from there. It is also saved in preferences
                // for the offline check in onFailed.
                if ("0".equals(response.get().getReturnCode())) {
                    SdkClient.getInstance().setMacId(mac_id);
                    PrefUtils.putPref(SdkClient.getInstance().getApplication().getApplicationContext(), "device_is_exist", mac_id);
                    //验证设备成功之后，获取设备的版本信息
                    fetchVersion();
                } else if ("103".equals(response.get().getReturnCode()) || "104".equals(response.get().getReturnCode())) {
                    // Codes 103 and 104 drop the link and are passed on as the disconnect error
                    // code; any other non-zero code leaves the connection as it is.
                    AndroidBle.getInstance().close();
                    CallbackDispatcher.getInstance().dispatchConnectionState(BluetoothProfile.STATE_DISCONNECTED, Integer.parseInt(response.get().getReturnCode()));
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LogUtils.logError("FitSleepSDK", "onFailed" + url + "--:" + exception.getMessage());
                // On a network failure, a device whose MAC matches the last verified one stays
                // connected. A new or unknown device is closed and reported with code 105.
                String deviceIsExist = PrefUtils.getPref(SdkClient.getInstance().getApplication().getApplicationContext(), "device_is_exist");
                if (TextUtils.isEmpty(deviceIsExist) || !deviceIsExist.equals(mac_id)) {
                    AndroidBle.getInstance().close();
                    CallbackDispatcher.getInstance().dispatchConnectionState(BluetoothProfile.STATE_DISCONNECTED, 105);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void fetchVersion() {
        // Relies on verifyDevice having just stored the MAC in SdkClient.
        VersionBean versionBean = new VersionBean(SdkClient.getInstance().getMacId());

        BeanJsonRequest beanJsonRequest2 = new BeanJsonRequest(HttpMethods.DEVICE_VERSION.getValue(), RequestMethod.POST, BaseResponse.class);
        beanJsonRequest2 = SdkClient.getInstance().signRequest(beanJsonRequest2, JSON.toJSONString(versionBean));
        beanJsonRequest2.setDefineRequestBodyForJson(JSON.toJSONString(versionBean));
        SdkClient.getInstance().getRequestQueue().add(0, beanJsonRequest2, new OnResponseListener<BaseResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<BaseResponse> response) {
                LogUtils.logError("AndroidBle", "device_version" + response.get().toString());
                // Any non-zero return code clears the cached version JSON to an empty string,
                // while a network failure only logs and keeps the old value.
                if ("0".equals(response.get().getReturnCode())) {
                    AndroidBle.getInstance().setVersionJson(response.get().getMesssageBody());
                } else {
                    AndroidBle.getInstance().setVersionJson("");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LogUtils.logError("FitSleepSDK", "onFailed" + url + "--:" + exception.getMessage());
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic
            characteristic) {
        // The raw value bytes become a hex string, which is the input the handler chain parses.
        String response = BleDataUtils.bytesToHex(characteristic.getValue());
        LogUtils.logError("FitSleepSDK", "onCharacteristicChanged:" + response);
        // An empty value gives an empty string and is skipped. Any exception from the chain is
        // caught and printed so a malformed frame does not escape the GATT callback.
        if (!TextUtils.isEmpty(response)) {
            try {
                parser.handle(response, AndroidBle.detecting);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        switch (newState) {
            // A GATT link is not yet usable, so it is reported only as connecting;
            // onServicesDiscovered raises it to connected. The status argument is not checked.
            case BluetoothProfile.STATE_CONNECTED: {
                AndroidBle.state = BluetoothProfile.STATE_CONNECTING;
                gatt.discoverServices();
                CallbackDispatcher.getInstance().dispatchConnectionState(BluetoothProfile.STATE_CONNECTING, 0);
                break;
            }
            case BluetoothProfile.STATE_DISCONNECTED: {
                // State is set before listeners are told, so they see the disconnected value. The
                // gatt is closed last, after the pending posts are cleared and the event is
                // dispatched with error code 0.
                AndroidBle.state = BluetoothProfile.STATE_DISCONNECTED;
                // a dropped link ends the pending repeats of the last vitals
                CallbackDispatcher.getInstance().getHandler().removeCallbacksAndMessages(null);
                CallbackDispatcher.getInstance().dispatchConnectionState(BluetoothProfile.STATE_DISCONNECTED, 0);
                gatt.close();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A failed discovery is only logged: no state is dispatched and the state stays at
        // connecting.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothGattService service = gatt.getService(BleUuids.SERVICE_UUID);
            // If the service or characteristic is missing, nothing further happens and the
            // connection is never reported as connected.
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.CHARACTERISTIC_UUID);
                if (characteristic != null) {
                    // Stored so that later writes, including the delayed version request, go to
                    // this characteristic.
                    AndroidBle.getInstance().setBluetoothGattCharacteristic(characteristic);
                    int charaProp = characteristic.getProperties();
                    // Notifications are enabled only when the characteristic supports them. The
                    // local enable and the descriptor write are both needed before the device
                    // sends frames.
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        gatt.setCharacteristicNotification(characteristic, true);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.DESCRIPTOR_UUID);
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        }
                    }
                    //通知设备已经连接成功
                    AndroidBle.state = BluetoothProfile.STATE_CONNECTED;
                    // Connected is reported once the characteristic is found, whether or not
                    // notification setup happened or the descriptor write has finished.
                    CallbackDispatcher.getInstance().dispatchConnectionState(AndroidBle.state, 0);
                    //发送获取版本信息指令
                    requestVersion();
                    //验证设备
                    verifyDevice(gatt.getDevice().getAddress());
                }
            }
        } else {
            LogUtils.logDebug("FitSleepSDK", "onServicesDiscovered received: " + status);
        }
    }
}
