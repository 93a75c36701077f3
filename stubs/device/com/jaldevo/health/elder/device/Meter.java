// Stands in for a Bluetooth LE meter as the measuring screens meet it, played through Robolectric's
// Bluetooth shadows: the plumbing the meter stand-ins share. Switched on with a reading, a meter
// advertises its MAC to the app's LE scans. On connectGatt it offers its service (a notify
// characteristic with its 2902 descriptor and a write characteristic), brings the link up, reads
// the app's subscription and commands from the gatt callback and answers through the app's
// onCharacteristicChanged. A link gives at most one reading (the app's doubled discovery and
// subscription change nothing); a meter with no reading left is off and refuses links.
package com.jaldevo.health.elder.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public abstract class Meter {
    /** How long a meter takes to answer. */
    protected static final long TURN = 100;
    private static final long ADVERTISING_INTERVAL = 200;
    private static final byte[] ADVERTISEMENT = {2, 0x01, 0x06};

    private final String mac;
    private final UUID service, notify, write;
    private final Deque<double[]> readings = new ArrayDeque<>();
    private final Handler air = new Handler(Looper.getMainLooper());
    private Link link;
    private boolean advertising;

    /** UUIDs in their 16-bit short form, e.g. "1000"; the write characteristic may be the notify one. */
    protected Meter(String mac, String service, String notify, String write) {
        this.mac = mac;
        this.service = uuid(service);
        this.notify = uuid(notify);
        this.write = uuid(write);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setGattConnectionInterceptor(this::offer);
    }

    private static UUID uuid(String shortForm) {
        return UUID.fromString("0000" + shortForm + "-0000-1000-8000-00805f9b34fb");
    }

    /** The user switches the meter on to take a reading (the values in the order its file names). */
    public void measure(double... reading) {
        readings.add(reading);
        if (!advertising) {
            advertising = true;
            air.post(this::advertise);
        }
    }

    private void advertise() {
        advertising = !readings.isEmpty();
        if (!advertising) return;
        if (link() == null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                scan.onLeScan(adapter.getRemoteDevice(mac), -60, ADVERTISEMENT);
            }
        }
        air.postDelayed(this::advertise, ADVERTISING_INTERVAL);
    }

    /** The live link; a link the app has closed is gone. */
    private Link link() {
        if (link != null && shadowOf(link.gatt).isClosed()) link = null;
        return link;
    }

    /** connectGatt: offers the service on the new gatt and brings the link up a turn later. */
    private void offer(BluetoothGatt gatt) {
        BluetoothGattService offered = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        int perms = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
        BluetoothGattCharacteristic out = new BluetoothGattCharacteristic(notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | (write.equals(notify) ? writable : 0), perms);
        out.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), perms));
        offered.addCharacteristic(out);
        if (!write.equals(notify)) offered.addCharacteristic(new BluetoothGattCharacteristic(write, writable, perms));
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(offered);
        shadow.allowCharacteristicNotification(out);
        shadow.setGattCallback(new Link(gatt, shadow.getGattCallback(), out));
        air.postDelayed(() -> shadow.notifyConnection(mac), TURN);
    }

    /** The reading of the current link, or null once given (or with no link). */
    protected double[] reading() {
        Link l = link();
        return l == null ? null : l.reading;
    }

    /** The current link's reading has gone to the app. */
    protected void given() {
        Link l = link();
        if (l != null && l.reading != null) {
            l.reading = null;
            readings.poll();
        }
    }

    /** Notifies the app of a packet on the current link (nothing without one). */
    protected void send(byte[] packet) {
        Link l = link();
        if (l != null) {
            l.out.setValue(packet);
            l.app.onCharacteristicChanged(l.gatt, l.out);
        }
    }

    /** Runs a step after a while, if the link it belongs to is still up. */
    protected void later(long delay, Runnable step) {
        Link l = link();
        air.postDelayed(() -> {
            if (l != null && link() == l) step.run();
        }, delay);
    }

    /** Switches the meter off: its readings are gone and the link drops. */
    protected void powerOff() {
        readings.clear();
        Link l = link();
        if (l != null) shadowOf(l.gatt).notifyDisconnection(mac);
    }

    protected static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    /** A new link is up. */
    protected void linked() {
    }

    /** The app has switched notifications on (once a link). */
    protected void subscribed() {
    }

    /** The app has written a command. */
    protected void command(byte[] command) {
    }

    /** Sits between the gatt and the app's callback, as the meter's end of one gatt. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic out;
        double[] reading;
        boolean subscribed;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic out) {
            this.gatt = gatt;
            this.app = app;
            this.out = out;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            if (state == BluetoothProfile.STATE_CONNECTED && link() != this) {
                if (readings.isEmpty()) {
                    air.postDelayed(() -> shadowOf(gatt).notifyDisconnection(mac), TURN);
                    return;
                }
                link = this;
                reading = readings.peek();
                subscribed = false;
                linked();
            } else if (state == BluetoothProfile.STATE_DISCONNECTED && link == this) {
                link = null;
            }
            app.onConnectionStateChange(g, status, state);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            air.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
            if (link() == this && !subscribed
                    && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                subscribed = true;
                later(TURN, Meter.this::subscribed);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicWrite(g, c, status);
            byte[] command = c.getValue().clone();
            if (link() == this) later(TURN, () -> command(command));
        }
    }
}
