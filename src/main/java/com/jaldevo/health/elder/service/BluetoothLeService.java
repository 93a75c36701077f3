/*
 * A bound service that owns one BluetoothGatt connection to a BLE device and reports its events as
 * app-local broadcasts. A client binds, gets the instance through LocalBinder, calls initialize to
 * fetch the adapter, then calls connect with a device address. gattCallback starts service
 * discovery on connection and turns connection changes, discovered services, and characteristic
 * reads or notifications into broadcasts, with the characteristic bytes in an extra. disconnect
 * keeps the gatt for a later reconnect to the same address, while close, also run on unbind,
 * releases it.
 */
package com.jaldevo.health.elder.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.RequiresApi;

import com.jaldevo.library.utils.Logger;

import java.util.List;

/**
 * 对蓝牙的通用控制
 * 该服务处理连接建立，Gatt协议通信也不一定通过这个服务
 */
@RequiresApi(api = 18)
public class BluetoothLeService extends Service {
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String deviceAddress;
    private BluetoothGatt bluetoothGatt;
    private final IBinder binder = new LocalBinder();
    /**
     * Holds BluetoothProfile states, where 0 is STATE_DISCONNECTED. connect sets CONNECTING, and
     * the callback sets CONNECTED or DISCONNECTED.
     */
    private int connectionState = 0; //最初状态是没有连接的

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Logs each discovered service with its characteristics, their property bit masks and their
     * descriptors; it runs after a successful discovery.
     */
    protected void logServices(BluetoothGatt gatt) {
        List<BluetoothGattService> services = gatt.getServices();
        if (services != null) {
            for (BluetoothGattService service : services) {
                Logger.debug("BluetoothLeService", "Service uuid: " + service.getUuid().toString());
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    Logger.debug("BluetoothLeService", "Characteristic uuid: " + characteristic.getUuid().toString() + ", properties: " + characteristic.getProperties());
                    for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                        Logger.debug("BluetoothLeService", "Descriptor uuid: " + descriptor.getUuid().toString());
                    }
                }
            }
        }
    }

    /**
     * The platform calls these methods on a Binder thread, not the main thread, so they only log,
     * update fields and send broadcasts.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.debug("BluetoothLeService", "onConnectionStateChange-设备连接成功");
                // Discovery is requested before the connected broadcast goes out; its result
                // arrives later in onServicesDiscovered.
                bluetoothGatt.discoverServices();
                connectionState = BluetoothProfile.STATE_CONNECTED;
                broadcastAction("ACTION_GATT_CONNECTED");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                // Reached both when a connection attempt fails and when an established link drops,
                // because status is not checked.
                Logger.debug("BluetoothLeService", "onConnectionStateChange-设备连接失败");
                connectionState = BluetoothProfile.STATE_DISCONNECTED;
                broadcastAction("ACTION_GATT_DISCONNECTED");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Only a successful discovery is broadcast; a failure is only logged with its status
            // code.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.debug("BluetoothLeService", "onServicesDiscovered-发现服务了");
                broadcastAction("ACTION_GATT_SERVICES_DISCOVERED");
                logServices(gatt);
            } else {
                Logger.debug("BluetoothLeService", "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            Logger.debug("BluetoothLeService", "onCharacteristicRead()--开始读数据");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Reads go out under EXTRA_READ_DATA and notifications under EXTRA_NOTIFY_DATA,
                // both with the same action, so receivers tell them apart by the extra's name.
                broadcastCharacteristic("ACTION_DATA_AVAILABLE", "EXTRA_READ_DATA", characteristic);
            } else {
                Logger.debug("BluetoothLeService", "onCharacteristicRead() - status = " + status);
            }

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            Logger.debug("BluetoothLeService", "onCharacteristicChanged -数据发生了变化");
            //接收到设备主动传来的数据
            broadcastCharacteristic("ACTION_DATA_AVAILABLE", "EXTRA_NOTIFY_DATA", characteristic);
        }

    };

    private void broadcastAction(final String action) {
        // Delivered only to receivers in this app's package. Receivers must use these exact action
        // strings.
        final Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }


    private void broadcastCharacteristic(final String action,
                                         final String EXTRA, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        intent.setPackage(getPackageName());

        final byte[] data = characteristic.getValue();
        // A characteristic with a null or empty value sends no broadcast at all, so receivers
        // never get an empty payload.
        if (data != null && data.length > 0) {

            intent.putExtra(EXTRA, data);
            sendBroadcast(intent);

        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    /**
     * Lets a client in the same process reach the service object directly after binding.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Make sure BluetoothGatt.close() is called so that resources are cleaned up properly.
        close();
        return super.onUnbind(intent);
    }


    /**
     * Fails when there is no BluetoothManager, no BLE feature or no adapter. connect returns false
     * until this has set the adapter.
     */
    public boolean initialize() {
        // The manager is cached across calls, while the adapter is fetched again on each call.
        if (bluetoothManager == null) {
            //获取蓝牙管理器
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.debug("BluetoothLeService", "不能初始化 BluetoothManager.");
                return false;
            }
        }

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Logger.debug("BluetoothLeService", "不支持 Ble");
            return false;
        }
        //获取蓝牙适配器
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Logger.debug("BluetoothLeService", "不支持蓝牙连接");
            return false;
        }
        return true;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    /**
     * Returns true when a connection attempt has started, not when the link is up. The outcome
     * arrives later through gattCallback and its broadcasts.
     */
    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            Logger.debug("BluetoothLeService", "mac 地址不能为空");
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if (deviceAddress != null && address.equals(deviceAddress)
                && bluetoothGatt != null) {
            Logger.debug("BluetoothLeService", "尝试一个存在的gatt去连接");
            if (bluetoothGatt.connect()) {
                connectionState = BluetoothProfile.STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        // An address that is not a valid Bluetooth MAC makes getRemoteDevice throw
        // IllegalArgumentException rather than return null.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logger.debug("BluetoothLeService", "设备没找到，不能进行连接");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        if (bluetoothGatt != null) {
            // A gatt for another address is closed first, so the service holds only one connection
            // at a time.
            bluetoothGatt.close();
        }
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        Logger.debug("BluetoothLeService", "进行一个新的连接");
        deviceAddress = address;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        return true;
    }

    public BluetoothGatt getBluetoothGatt() {
        if (bluetoothGatt != null)
            return bluetoothGatt;
        else
            return null;

    }

    /**
     * Keeps the gatt, so a later connect to the same address reconnects it.
     */
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        // The link going down is reported later through onConnectionStateChange and the
        // disconnected broadcast.
        bluetoothGatt.disconnect();
    }

    public void close() {
        Logger.debug("TAG", "close---断开连接");
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        // With the field cleared, the next connect builds a new gatt even for the same address.
        bluetoothGatt = null;

    }
}
