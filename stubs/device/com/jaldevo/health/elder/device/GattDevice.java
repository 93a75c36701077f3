package com.jaldevo.health.elder.device;

// Stands in for the radio side of a Bluetooth LE peripheral (the meters and the sleep monitor):
// plays it through Robolectric's Bluetooth shadows. It advertises to the LE scan callbacks,
// takes the app's connectGatt, offers its services, hands each app write to the device and
// notifies the app of the device's answers. A link is one connectGatt's gatt while it is up; a gatt
// the app has closed is down. Subclasses are the devices and answer from their state.

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public abstract class GattDevice {
    /** The descriptor that switches notifications on (CCCD). */
    public static final UUID CCCD = uuid16(0x2902);

    protected final String mac;
    protected final String name;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final Map<UUID, BluetoothGattService> services = new LinkedHashMap<>();
    private Link link;

    /** A device with this address and name (null: none), in range of the phone's (default) adapter. */
    protected GattDevice(String mac, String name) {
        this.mac = mac;
        this.name = name;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);
    }

    /** A 16-bit Bluetooth SIG UUID in full. */
    public static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    /**
     * Offers a characteristic in a service (made on first use). One that notifies or indicates
     * gets a 2902 descriptor.
     */
    protected BluetoothGattCharacteristic service(UUID service, UUID characteristic, int properties) {
        BluetoothGattService s = services.get(service);
        if (s == null) {
            s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            services.put(service, s);
        }
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(characteristic, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        s.addCharacteristic(c);
        return c;
    }

    /** Sends one advertisement (flags + complete local name, or flags alone) to every running LE scan. */
    public void advertise() {
        byte[] n = name == null ? new byte[0] : name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[name == null ? 3 : 5 + n.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        if (name != null) {
            record[3] = (byte) (n.length + 1);
            record[4] = 0x09;
            System.arraycopy(n, 0, record, 5, n.length);
        }
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, record);
        }
    }

    public boolean isConnected() {
        return link() != null;
    }

    /** The live link; a link the app has closed is gone. */
    private Link link() {
        if (link != null && shadowOf(link.gatt).isClosed()) link = null;
        return link;
    }

    /** How long the device takes to bring a link up (or drop one it refuses); a looper turn by default. */
    protected long linkDelay() {
        return 0;
    }

    /** The app's gatt connects, a new link; false refuses it (the app does not hear of it, and it drops). True by default. */
    protected boolean onConnected() {
        return true;
    }

    /** The device is switched off or taken out of range: the link drops. */
    public void leave() {
        Link l = link();
        if (l != null) shadowOf(l.gatt).notifyDisconnection(mac);
    }

    /** The app writes these bytes to a characteristic. */
    protected abstract void onWrite(UUID characteristic, byte[] value);

    /** The app writes a characteristic's descriptor (e.g. 01 00 to the CCCD); nothing by default. */
    protected void onDescriptorWrite(UUID characteristic, UUID descriptor, byte[] value) {
    }

    /** The link went down; nothing by default. */
    protected void onDisconnected() {
    }

    /** Notifies the app, one looper turn later, that a characteristic now holds these bytes. */
    protected void notify(UUID characteristic, byte[] value) {
        handler.post(() -> {
            BluetoothGattCharacteristic c = find(characteristic);
            Link l = link();
            if (l == null || c == null) return;
            c.setValue(value);
            l.to.onCharacteristicChanged(l.gatt, c);
        });
    }

    private BluetoothGattCharacteristic find(UUID characteristic) {
        for (BluetoothGattService s : services.values()) {
            BluetoothGattCharacteristic c = s.getCharacteristic(characteristic);
            if (c != null) return c;
        }
        return null;
    }

    /** The app called connectGatt: offer the services, read its writes, and bring the link up. */
    private void onGattConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.setGattCallback(new Link(gatt, shadow.getGattCallback()));
        for (BluetoothGattService s : services.values()) {
            shadow.addDiscoverableService(s);
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                if (c.getDescriptor(CCCD) != null) shadow.allowCharacteristicNotification(c);
            }
        }
        handler.postDelayed(() -> shadow.notifyConnection(mac), linkDelay());
    }

    /** One gatt: hands each callback on to the app's, sees its writes and lets discovery end a looper turn later. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback to;

        Link(BluetoothGatt gatt, BluetoothGattCallback to) {
            this.gatt = gatt;
            this.to = to;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && link() != this) {
                if (!onConnected()) {
                    handler.postDelayed(() -> shadowOf(gatt).notifyDisconnection(mac), linkDelay());
                    return;
                }
                link = this;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && link == this) {
                link = null;
                onDisconnected();
            }
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> to.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            to.onCharacteristicWrite(g, c, status);
            onWrite(c.getUuid(), value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            byte[] value = d.getValue() == null ? new byte[0] : d.getValue().clone();
            to.onDescriptorWrite(g, d, status);
            GattDevice.this.onDescriptorWrite(d.getCharacteristic().getUuid(), d.getUuid(), value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            to.onCharacteristicRead(g, c, status);
        }
    }
}
