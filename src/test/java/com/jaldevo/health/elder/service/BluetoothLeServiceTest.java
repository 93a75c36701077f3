/*
 * Runs BluetoothLeService through initialize, connect, notification subscription, a write,
 * disconnect and close, listening to its broadcasts with a receiver on the application. heard
 * drains what the receiver collected, so each assertion sees only broadcasts since the previous
 * one. Order matters: initialize must succeed before connect, and close clears the GATT so the
 * next connect builds a new one.
 */
package com.jaldevo.health.elder.service;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.device.BiolandBp;
import com.jaldevo.health.elder.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 117: the GATT link of the measuring screens, with the BP meter stand-in at the far end. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {
    /**
     * The same address goes to BiolandBp and to connect, so both refer to one device.
     */
    private static final String MAC = "A4:C1:38:00:00:02";
    private static final String SERVICE = "00001000-0000-1000-8000-00805f9b34fb";

    /**
     * Filled by the receiver and emptied by heard().
     */
    private final List<String> heard = new ArrayList<>();

    /** The broadcasts heard since the last call: each action, with the notified bytes in hex. */
    private List<String> heard() {
        // settle runs before the copy so queued broadcasts are included.
        AppHost.settle();
        List<String> out = new ArrayList<>(heard);
        heard.clear();
        return out;
    }

    @Test
    public void connectsSubscribesWritesHearsAndCloses() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"ACTION_GATT_CONNECTED", "ACTION_GATT_DISCONNECTED", "ACTION_GATT_SERVICES_DISCOVERED", "ACTION_DATA_AVAILABLE"}) {
            filter.addAction(action);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                byte[] data = intent.getByteArrayExtra("EXTRA_NOTIFY_DATA");
                // The data bytes follow the action as spaced hex, trimmed; actions with no data
                // appear alone.
                heard.add(intent.getAction() + (data == null ? "" : " " + ProtocolUtils.bytesToHexString(data).toString().trim()));
            }
        }, filter);
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        // Without the BLE feature, initialize returns false and connect refuses as well.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertFalse(service.initialize());
        assertFalse(service.connect(MAC));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertTrue(service.initialize());

        new BiolandBp(MAC).measure(138, 86, 74);
        assertTrue(service.connect(MAC));
        BluetoothGatt gatt = service.getBluetoothGatt();
        assertEquals(Arrays.asList("ACTION_GATT_CONNECTED", "ACTION_GATT_SERVICES_DISCOVERED"), heard());
        // A second connect to the same address keeps the existing BluetoothGatt and reports
        // connected and discovered again.
        assertTrue(service.connect(MAC));
        assertSame(gatt, service.getBluetoothGatt());
        assertEquals(Arrays.asList("ACTION_GATT_CONNECTED", "ACTION_GATT_SERVICES_DISCOVERED"), heard());

        // Enabling notifications writes the 2902 descriptor, the standard client configuration
        // one, and the device's reply arrives as one data broadcast.
        assertTrue(GattHelper.enableNotification(gatt, SERVICE, "00001002-0000-1000-8000-00805f9b34fb", "00002902-0000-1000-8000-00805f9b34fb"));
        assertEquals(Arrays.asList("ACTION_DATA_AVAILABLE 55 10 00 00 00 00 00 00 00 00 00 00 00 00 00 65"), heard());
        byte[] start = ProtocolUtils.buildResponseCommand((byte) 0x5A, (byte) 0x0B, (byte) 0x05);
        // The command is written to characteristic 1001 and answered on the notified
        // characteristic.
        assertTrue(GattHelper.writeCharacteristic(gatt, start, SERVICE, "00001001-0000-1000-8000-00805f9b34fb", true));
        assertEquals(Arrays.asList("ACTION_DATA_AVAILABLE 55 06 01 00 00 5C"), heard());

        service.disconnect();
        assertEquals(Arrays.asList("ACTION_GATT_DISCONNECTED"), heard());
        // disconnect keeps the BluetoothGatt object; only close drops it, after which connect
        // creates a new one.
        assertSame(gatt, service.getBluetoothGatt());
        service.close();
        assertNull(service.getBluetoothGatt());
        assertTrue(service.connect(MAC));
        assertNotSame(gatt, service.getBluetoothGatt());
    }
}
