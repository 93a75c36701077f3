// Stands in for a Bluetooth LE meter as the measuring screens meet it, on GattDevice's plumbing:
// what the meter stand-ins share. Switched on with a reading, a meter advertises its MAC (no name)
// to the app's LE scans while no link is up. Its service has a notify characteristic (with its
// 2902 descriptor) and a write characteristic; links come up a turn after connectGatt. It reads the
// app's subscription and commands and answers through the app's onCharacteristicChanged. A link
// gives at most one reading (the app's doubled discovery and subscription change nothing); a meter
// with no reading left is off and refuses links.
package com.jaldevo.health.elder.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.UUID;

public abstract class Meter extends GattDevice {
    /** How long a meter takes to answer. */
    protected static final long TURN = 100;
    private static final long ADVERTISING_INTERVAL = 200;

    private final UUID out;
    private final Deque<double[]> readings = new ArrayDeque<>();
    private boolean advertising, subscribed;
    /** The current link's reading (null once given) and how many links the meter took. */
    private double[] reading;
    private int links;

    /** UUIDs in their 16-bit short form, e.g. "1000"; the write characteristic may be the notify one. */
    protected Meter(String mac, String service, String notify, String write) {
        super(mac, null);
        UUID s = uuid(service), w = uuid(write);
        out = uuid(notify);
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        service(s, out, BluetoothGattCharacteristic.PROPERTY_NOTIFY | (w.equals(out) ? writable : 0));
        if (!w.equals(out)) service(s, w, writable);
    }

    private static UUID uuid(String shortForm) {
        return uuid16(Integer.parseInt(shortForm, 16));
    }

    /** The user switches the meter on to take a reading (the values in the order its file names). */
    public void measure(double... reading) {
        readings.add(reading);
        if (!advertising) {
            advertising = true;
            handler.post(this::beacon);
        }
    }

    private void beacon() {
        advertising = !readings.isEmpty();
        if (!advertising) return;
        if (!isConnected()) advertise();
        handler.postDelayed(this::beacon, ADVERTISING_INTERVAL);
    }

    @Override
    protected long linkDelay() {
        return TURN;
    }

    @Override
    protected boolean onConnected() {
        if (readings.isEmpty()) return false;
        links++;
        reading = readings.peek();
        subscribed = false;
        linked();
        return true;
    }

    @Override
    protected void onDescriptorWrite(UUID characteristic, UUID descriptor, byte[] value) {
        if (isConnected() && !subscribed && Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            subscribed = true;
            later(TURN, this::subscribed);
        }
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (isConnected()) later(TURN, () -> command(value));
    }

    /** The reading of the current link, or null once given (or with no link). */
    protected double[] reading() {
        return isConnected() ? reading : null;
    }

    /** The current link's reading has gone to the app. */
    protected void given() {
        if (reading() != null) {
            reading = null;
            readings.poll();
        }
    }

    /** Notifies the app of a packet on the current link (nothing without one). */
    protected void send(byte[] packet) {
        notify(out, packet);
    }

    /** Runs a step after a while, if the link it belongs to is still up. */
    protected void later(long delay, Runnable step) {
        int link = links;
        handler.postDelayed(() -> {
            if (link == links && isConnected()) step.run();
        }, delay);
    }

    /** Switches the meter off: its readings are gone and the link drops. */
    protected void powerOff() {
        readings.clear();
        leave();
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
}
