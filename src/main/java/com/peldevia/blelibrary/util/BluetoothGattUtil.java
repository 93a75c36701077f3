/*
 * Calls BluetoothGatt's refresh method by reflection and returns its result, or false when gatt is
 * null or the lookup or call throws.
 */
package com.peldevia.blelibrary.util;

import android.bluetooth.BluetoothGatt;

import java.lang.reflect.Method;

public class BluetoothGattUtil {
    public static boolean refreshGatt(BluetoothGatt gatt){
        if(gatt!=null){
            try {
                final Method refresh = gatt.getClass().getMethod("refresh");
                if(refresh!=null){
                    return (boolean)refresh.invoke(gatt);
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        return false;

    }
}
