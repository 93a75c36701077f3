package com.peldevia.blelibrary.inter;

import android.bluetooth.BluetoothDevice;

/**
 * 搜索蓝牙设备的回调接口
 */

public interface OnDeviceSearchListener {

    /**
     * 搜索到蓝牙设备回调
     * @param device
     */
    void onScanDevice(BluetoothDevice device);
}
