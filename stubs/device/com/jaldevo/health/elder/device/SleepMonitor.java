package com.jaldevo.health.elder.device;

// Stands in for the Bluetooth sleep monitor that the SDK com.peldevia.blelibrary drives: service
// fff0, characteristic fff1 (notify + write) with its 2902 descriptor. It answers each order from
// its own clock, battery, firmware version and history (state the test sets), streams the real-time
// records the test queues while real-time is on, and takes the firmware upgrade handshake.
// Frames: type (2 bytes) + result (e3a8 ok, 9786 failed) + data + byte sum (low byte first).

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

public class SleepMonitor extends GattDevice {
    /** Record kinds: heart rate, breath rate, leave bed, body move. */
    public static final int HEART = 0x01, BREATH = 0x03, LEAVE_BED = 0x4a, BODY_MOVE = 0x4d;
    static final UUID SERVICE = uuid16(0xfff0), DATA = uuid16(0xfff1);
    private static final int OK = 0xe3a8, FAILED = 0x9786;
    private static final int VERSION = 0x1f70, GET_TIME = 0x1a10, SET_TIME = 0x1b20, START_REAL = 0x0d40,
            REAL_DATA = 0x0d4a, STOP_REAL = 0x0e50, ALPHA = 0x0f60, ADDRESS = 0x2a10, HIS = 0x2b20;
    /** The first history record's address; a record takes 8 address units, a HIS answer 4 records. */
    private static final int BASE = 0x1000, UNIT = 8, PER_ANSWER = 4;
    /** While real-time is on, one queued record goes out every PERIOD ms. */
    private static final long PERIOD = 200;

    private Long offset;
    private int battery = 100;
    private final int[] firmware = {1, 0, 0, 0};
    private final List<long[]> history = new ArrayList<>();
    private final Deque<int[]> live = new ArrayDeque<>();
    private boolean streaming, alpha, upgrading;
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private final Runnable tick = this::tick;

    public SleepMonitor(String mac) {
        super(mac, "SleepMonitor");
        service(SERVICE, DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
    }

    // ---- state the test sets and reads ----

    /** Sets the monitor's clock to this time (it runs on from there). */
    public synchronized void setClock(long millis) {
        offset = millis - System.currentTimeMillis();
    }

    /** The monitor's time now, or null while its clock was never set. */
    public synchronized Long clock() {
        return offset == null ? null : System.currentTimeMillis() + offset;
    }

    public synchronized void setBattery(int percent) {
        battery = percent;
    }

    /** The firmware version as major.minor.build (e.g. "1.0.2"). */
    public synchronized void setFirmware(String version) {
        String[] p = version.split("\\.");
        firmware[0] = Integer.parseInt(p[0]);
        firmware[1] = Integer.parseInt(p[1]);
        firmware[3] = Integer.parseInt(p[2]);
    }

    /** Stores a history record: a kind (HEART, BREATH, LEAVE_BED, BODY_MOVE) and a value at a time. */
    public synchronized void record(long millis, int kind, int value) {
        history.add(new long[]{millis, kind, value});
    }

    public synchronized int historySize() {
        return history.size();
    }

    /** Queues a real-time record; it goes out while real-time is on. */
    public synchronized void live(int kind, int value) {
        live.add(new int[]{kind, value});
    }

    public synchronized boolean isStreaming() {
        return streaming;
    }

    public synchronized boolean isAlpha() {
        return alpha;
    }

    // ---- the orders ----

    @Override
    protected synchronized void onWrite(UUID characteristic, byte[] v) {
        if (v.length == 0) return;
        if (upgrading || (v[0] & 0xff) == 0xfc) {
            upgrade(v);
            return;
        }
        int type = v.length < 2 ? 0 : ((v[0] & 0xff) << 8) | (v[1] & 0xff);
        if (v.length < 4 || sum(v, v.length - 2) != ((v[v.length - 2] & 0xff) | (v[v.length - 1] & 0xff) << 8)) {
            answer(type, FAILED);
            return;
        }
        switch (type) {
            case VERSION:
                answer(VERSION, OK, firmware[0], firmware[1], firmware[2], firmware[3]);
                break;
            case GET_TIME:
                answer(GET_TIME, OK, fields(clock()));
                break;
            case SET_TIME:
                if (v.length != 10) {
                    answer(SET_TIME, FAILED);
                    break;
                }
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(2000 + (v[2] & 0xff), (v[3] & 0xff) - 1, v[4] & 0xff, v[5] & 0xff, v[6] & 0xff, v[7] & 0xff);
                setClock(c.getTimeInMillis());
                history.clear();
                answer(SET_TIME, OK);
                break;
            case START_REAL:
                streaming = true;
                answer(START_REAL, OK, 0, 0, 0, 0, battery & 0xff, battery >> 8, BASE & 0xff, BASE >> 8);
                handler.removeCallbacks(tick);
                handler.postDelayed(tick, PERIOD);
                break;
            case STOP_REAL:
                streaming = false;
                answer(STOP_REAL, OK);
                break;
            case ALPHA:
                int on = v.length == 5 ? v[2] & 0xff : -1;
                if (on != 0x01 && on != 0x1f) {
                    answer(ALPHA, FAILED);
                    break;
                }
                alpha = on == 0x01;
                answer(ALPHA, OK, on);
                break;
            case ADDRESS:
                int[] range = new int[8];
                put32(range, 0, BASE);
                put32(range, 4, BASE + UNIT * history.size());
                answer(ADDRESS, OK, range);
                break;
            case HIS:
                notify(DATA, frame(HIS, -1, records(v.length == 8 ? (v[2] & 0xff) | (v[3] & 0xff) << 8 | (v[4] & 0xff) << 16 | (v[5] & 0xff) << 24 : -1)));
                break;
            default:
                answer(type, FAILED);
        }
    }

    @Override
    protected synchronized void onDisconnected() {
        streaming = false;
        upgrading = false;
    }

    /** Sends the next queued real-time record, stamped with the monitor's clock. */
    private synchronized void tick() {
        if (!streaming || !isConnected()) return;
        int[] r = live.poll();
        if (r != null) {
            int[] f = fields(clock());
            long rtc = (long) f[0] << 27 | f[1] << 23 | f[2] << 17 | f[3] << 12 | f[4] << 6 | f[5];
            int[] data = new int[8];
            put32(data, 0, (int) rtc);
            data[4] = r[0];
            data[6] = r[1] & 0xff;
            data[7] = r[1] >> 8;
            answer(REAL_DATA, OK, data);
        }
        handler.postDelayed(tick, PERIOD);
    }

    /** The 4 history records from an address on: month, day, hour, minute and sign (u24 LE) + value; 0x0f past the end. */
    private int[] records(int address) {
        int[] out = new int[4 * PER_ANSWER];
        for (int i = 0; i < PER_ANSWER; i++) {
            int n = (address - BASE) / UNIT + i;
            int word = 0x0f, value = 0;
            if (address >= BASE && n < history.size()) {
                long[] r = history.get(n);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(r[0]);
                word = (c.get(Calendar.MONTH) + 1) << 20 | c.get(Calendar.DAY_OF_MONTH) << 15 | c.get(Calendar.HOUR_OF_DAY) << 10
                        | c.get(Calendar.MINUTE) << 4 | sign((int) r[1]);
                value = (int) r[2];
            }
            out[4 * i] = word & 0xff;
            out[4 * i + 1] = (word >> 8) & 0xff;
            out[4 * i + 2] = (word >> 16) & 0xff;
            out[4 * i + 3] = value & 0xff;
        }
        return out;
    }

    private static int sign(int kind) {
        switch (kind) {
            case LEAVE_BED:
                return 4;
            case BODY_MOVE:
                return 8;
            default:
                return kind;
        }
    }

    /** yy MM dd HH mm ss of a time; all 0 for an unset clock. */
    private static int[] fields(Long millis) {
        if (millis == null) return new int[6];
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new int[]{c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    // ---- firmware upgrade ----

    /**
     * Handshake fc0f → fceb; the SDK's fc0b → fc1b (send data); then one packet (the line's bytes,
     * 0d0a, number, sum, 0b0c, as the SDK builds it) → fc0c (done) when its number and sum hold,
     * else fcee (failed). The per-packet acks are not known, so the monitor ends after the first.
     */
    private void upgrade(byte[] v) {
        if (Arrays.equals(v, control(0x0f))) {
            upgrading = true;
            notify(DATA, control(0xeb));
            return;
        }
        if (Arrays.equals(v, control(0x0b))) {
            image.reset();
            notify(DATA, control(0x1b));
            return;
        }
        if (!upgrading) return;
        image.write(v, 0, v.length);
        byte[] p = image.toByteArray();
        int n = p.length;
        if (n < 10 || p[n - 2] != 0x0b || p[n - 1] != 0x0c || p[n - 8] != 0x0d || p[n - 7] != 0x0a) return;
        int sum = 0;
        for (int j = 0; j < n - 6; j++) sum += p[j];
        sum += (p[n - 6] & 0xff) + (p[n - 5] & 0xff);
        boolean good = ((p[n - 6] & 0xff) << 8 | (p[n - 5] & 0xff)) == 1 && p[n - 4] == (byte) (sum >> 8) && p[n - 3] == (byte) sum;
        upgrading = false;
        image.reset();
        notify(DATA, control(good ? 0x0c : 0xee));
    }

    /** An upgrade control frame: fc, command, 0d0a, 4 zero bytes, the sum of the first 4 (big-endian), 0b0c. */
    private static byte[] control(int command) {
        int sum = 0xfc + command + 0x0d + 0x0a;
        return new byte[]{(byte) 0xfc, (byte) command, 0x0d, 0x0a, 0, 0, 0, 0, (byte) (sum >> 8), (byte) sum, 0x0b, 0x0c};
    }

    // ---- frames ----

    private void answer(int type, int result, int... data) {
        notify(DATA, frame(type, result, data));
    }

    /** type + result (none when -1) + data + byte sum, low byte first. */
    private static byte[] frame(int type, int result, int... data) {
        int head = result < 0 ? 2 : 4;
        byte[] f = new byte[head + data.length + 2];
        f[0] = (byte) (type >> 8);
        f[1] = (byte) type;
        if (result >= 0) {
            f[2] = (byte) (result >> 8);
            f[3] = (byte) result;
        }
        for (int i = 0; i < data.length; i++) f[head + i] = (byte) data[i];
        int sum = sum(f, f.length - 2);
        f[f.length - 2] = (byte) sum;
        f[f.length - 1] = (byte) (sum >> 8);
        return f;
    }

    private static int sum(byte[] b, int n) {
        int sum = 0;
        for (int i = 0; i < n; i++) sum += b[i] & 0xff;
        return sum & 0xffff;
    }

    private static void put32(int[] out, int at, int value) {
        for (int i = 0; i < 4; i++) out[at + i] = (value >> (8 * i)) & 0xff;
    }
}
