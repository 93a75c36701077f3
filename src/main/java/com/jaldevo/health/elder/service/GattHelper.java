/*
 * Static helpers that find a GATT service and characteristic on a connected device by their UUID
 * strings, then either write a byte array to that characteristic or turn on its notifications.
 * Both methods work down the same chain of gatt, service and characteristic, and return false when
 * any link is null. Each returns the boolean from its last platform call, which only reports
 * whether the request was accepted, not whether the remote device answered.
 */
package com.jaldevo.health.elder.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.support.annotation.RequiresApi;

import com.jaldevo.library.utils.Logger;

import java.util.List;
import java.util.UUID;

@RequiresApi(api = 18)
public class GattHelper {
    /**
     * Returns true only if gatt, service and characteristic are all found and
     * gatt.writeCharacteristic accepts the write.
     */
    public static boolean writeCharacteristic(BluetoothGatt gatt, byte[] result, String serviceUuid, String characteristicUuid, boolean isWriteResponse) {
        boolean flag = false;
        // An empty array returns false without touching the connection.
        if (gatt != null && result.length != 0) {
            Logger.info("TAG", "gatt 不为null" + result.length);

            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service != null) {
                Logger.info("TAG", "GattAttributes:service 不为null");
                BluetoothGattCharacteristic characteristic = service
                        .getCharacteristic(UUID
                                .fromString(characteristicUuid));
                if (characteristic != null) {
                    Logger.info("TAG", "GattAttributes:characteristic 不为null");
                    Logger.info("TAG", "");
                    characteristic.setValue(result);
                    // A no-response write asks the peripheral for no acknowledgement, so the
                    // write-completion callback does not wait on the device.
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                    flag = gatt.writeCharacteristic(characteristic);
                }
            }

        }
        return flag;
    }

    /**
     * Writes the notification-enable value to a descriptor so the remote device starts sending,
     * then registers the characteristic locally. The result is that of
     * setCharacteristicNotification, and the result of writeDescriptor is ignored.
     */
    public static boolean enableNotification(BluetoothGatt gatt, String serviceUuid, String characteristicUuid, String descriptorUuid) {
        boolean flag = false;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
                if (characteristic != null) {
                    // With an explicit descriptor UUID that the characteristic lacks, no
                    // descriptor is written, but local notification is still enabled below.
                    if (descriptorUuid != null) {
                        Logger.info("TAG", "");
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid));
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        }
                    } else {
                        Logger.info("TAG", "不是自己传入的descriptorUuid");
                        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                        if (descriptors != null && descriptors.size() > 0) {
                            for (BluetoothGattDescriptor descriptor : descriptors) {
                                // 只写通知配置描述符(0x2902)，一次只能有一个写操作
                                if (!descriptor.getUuid().equals(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))) {
                                    continue;
                                }
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                gatt.writeDescriptor(descriptor);
                            }
                        }
                    }
                    // Local registration is what routes incoming changes to the app's callback. It
                    // runs even when no descriptor was written.
                    flag = gatt.setCharacteristicNotification(characteristic, true);
                }
            }

        }
        return flag;
    }
}
