/*
 * Drives the AndroidBle singleton through scanning, connecting, real-time streaming, history sync,
 * upload, clearing, reports, firmware checks, upgrade, device logs and crash logging against a
 * SleepMonitor and StubServer rows. setUp boots the app, takes a token, clears the SDK's mac id
 * and initialises the SDK for each test; tearDown disconnects and closes it. All callbacks land in
 * one Recorder as text, and tests wait with AppHost.settle or settleUntil before reading events,
 * monitor state or cloud rows. Most tests connect first; startReal without a link fails, as the
 * disconnect test shows.
 */
package com.peldevia.blelibrary.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.device.SleepMonitor;
import com.jaldevo.health.elder.server.StubServer;
import com.peldevia.blelibrary.bean.DeviceVersionBean;
import com.peldevia.blelibrary.bean.MinDto;
import com.peldevia.blelibrary.config.LoggerType;
import com.peldevia.blelibrary.dao.MinDtoDao;
import com.peldevia.blelibrary.exception.CrashHandler;
import com.peldevia.blelibrary.inter.OnConnectionListener;
import com.peldevia.blelibrary.inter.OnDeviceSearchListener;
import com.peldevia.blelibrary.inter.OnFitSleepChangeListener;
import com.peldevia.blelibrary.inter.OnReportDataGetListener;
import com.peldevia.blelibrary.inter.OnSyncDataToNetListener;
import com.peldevia.blelibrary.inter.OnSynchronousDataListener;
import com.peldevia.blelibrary.inter.OnUpdateDataListener;
import com.peldevia.blelibrary.inter.OnUpgradeListener;
import com.peldevia.blelibrary.util.DeviceLogSender;
import com.peldevia.blelibrary.util.SdkClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 118–133 and 141: the sleep monitor SDK driven as FitSleepService drives it, against the
 * monitor stand-in and the vendor cloud of the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidBleTest {
    private static final String MAC = "C8:FD:19:00:00:01";
    /**
     * MAC in lower case without colons, the form SdkClient reports as its mac id and cloud rows
     * carry.
     */
    private static final String MAC_ID = "c8fd19000001";
    /**
     * One hour in milliseconds, for monitor clock offsets.
     */
    private static final long HOUR = 3600_000L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The SDK is a singleton shared by every test; setUp initialises it again and tearDown closes
     * it.
     */
    private final AndroidBle ble = AndroidBle.getInstance();
    private final Recorder rec = new Recorder();
    private SleepMonitor monitor;
    private String token;

    @Before
    public void setUp() {
        AppHost.start();
        token = MyApplication.getInstance().generateToken();
        // Clearing the mac id stops one left by an earlier test from satisfying connect's wait.
        SdkClient.getInstance().setMacId(null);
        ble.init(RuntimeEnvironment.getApplication(), token, "",
                Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID));
        // Creating a SleepMonitor for an address is enough for the SDK to reach it, as the unknown
        // monitor in the connect test shows.
        monitor = new SleepMonitor(MAC);
    }

    @After
    public void tearDown() {
        ble.disconnect();
        ble.close();
    }

    /** Every SDK callback, as text in the order it came. */
    private static final class Recorder implements OnConnectionListener, OnDeviceSearchListener, OnUpdateDataListener,
            OnFitSleepChangeListener, OnSynchronousDataListener, OnSyncDataToNetListener, OnReportDataGetListener, OnUpgradeListener {
        /**
         * Synchronized since callbacks may arrive off the test thread; starting() still locks the
         * list, because streaming over a synchronized list needs the caller to hold its lock.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        void add(String event) {
            events.add(event);
        }

        boolean has(String event) {
            return events.contains(event);
        }

        List<String> starting(String prefix) {
            synchronized (events) {
                return events.stream().filter(e -> e.startsWith(prefix)).collect(Collectors.toList());
            }
        }

        @Override public void onConnect() { add("connect"); }
        @Override public void onServicesDiscovered() { add("services"); }
        @Override public void onDisconnect(int code) { add("disconnect " + code); }
        @Override public void onScanDevice(BluetoothDevice device) { add("scan " + device.getAddress()); }
        @Override public void realData(int state, int heart, int breath) { add("real " + state + " " + heart + " " + breath); }
        @Override public void batteryStatus(int level) { add("battery " + level); }
        @Override public void onFailure(int code) { add("failure " + code); }
        @Override public void onSuccess() { add("success"); }
        /**
         * Only rtc, heart and breath are kept; status and progress are dropped.
         */
        @Override public void getSyncData(String rtc, int status, int heart, int breath, float progress) { add("minute " + rtc + " " + heart + " " + breath); }
        @Override public void onSuccess(int value) { add("success " + value); }
        /**
         * The upload overloads use their own prefixes so they are not counted with the plain
         * success and failure events.
         */
        @Override public void onSuccess(int position, String message) { add("uploaded " + position); }
        @Override public void onFailure(int code, String message) { add("upload failure " + message); }
        @Override public void getProgress(float progress) { add("progress " + progress); }
        @Override public void onUpgradeChange(float progress) { add("upgrade " + progress); }
    }

    /** Connects to the monitor and waits until its services are found and the cloud has verified it. */
    private void connect() {
        // Services events are counted first, so a second connect in the same test waits for a new
        // one.
        int before = rec.starting("services").size();
        ble.connect(MAC, rec);
        AppHost.settleUntil(() -> rec.starting("services").size() > before && MAC_ID.equals(SdkClient.getInstance().getMacId()));
        assertTrue(rec.events.toString(), rec.starting("services").size() > before);
    }

    /** Connects to a monitor whose clock is this many hours behind and that holds one record. */
    private void connectBehind(long hours) {
        monitor.setClock(System.currentTimeMillis() - hours * HOUR);
        // One heart record at last night's 23:00 puts one entry in the monitor's history.
        monitor.record(lastNight(0), SleepMonitor.HEART, 60);
        connect();
    }

    /** Connects to a monitor whose clock is right and starts real-time. */
    private void startReal() {
        connectBehind(0);
        ble.startReal(rec, token);
        AppHost.settle();
    }

    private void assertClockIsNow() {
        // Within one minute of the test's own clock.
        assertTrue(Math.abs(monitor.clock() - System.currentTimeMillis()) < 60_000);
    }

    private static MinDtoDao store() {
        return SdkClient.getInstance().getDataStore();
    }

    /** Empties the SDK's minute store. */
    private static void clearStore() {
        // findByTime(100000) reads up to that many rows, all of which are then deleted.
        store().deleteAll(store().findByTime(100000));
    }

    /** A minute at last night's 23:00 plus i minutes. */
    private static long lastNight(int i) {
        // Yesterday at 23:00:00.000 local time; for example i = 69 gives 00:09 today.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() + i * 60_000L;
    }

    private static String minute(long millis) {
        // The pattern used for the rtc strings of the stored and cloud rows built in this test.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(millis);
    }

    /** The cloud's records of a kind with this value, read under the server's lock. */
    private static List<JsonObject> cloud(String kind, String key, String value) {
        synchronized (StubServer.class) {
            // Rows missing the key are skipped; values are compared as strings.
            return StubServer.rows(kind).stream().filter(o -> o.has(key) && o.get(key).getAsString().equals(value)).collect(Collectors.toList());
        }
    }

    private static String lastLog(String operation) {
        List<JsonObject> logs = cloud("device_logs", "operation", operation);
        // The newest matching log's value, or null when the cloud has none yet, which the waits
        // poll for.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).get("value").getAsString();
    }

    @Test
    public void initSwitchesBluetoothOnAndGuardsTheThread() {
        // Bluetooth is switched off before init so the assertion shows init turning it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ble.init(RuntimeEnvironment.getApplication(), token, "", "a1b2c3d4e5f60718");
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // init puts CrashHandler on the calling thread; the crash test relies on setUp's init
        // doing so.
        assertTrue(Thread.currentThread().getUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void scanFindsMonitorsUntilStopped() {
        ble.startSearch(rec);
        // No settle is needed: each advertisement reaches the scan callback before advertise
        // returns.
        monitor.advertise();
        new SleepMonitor("C8:FD:19:00:00:02").advertise();
        assertEquals(Arrays.asList("scan " + MAC, "scan C8:FD:19:00:00:02"), rec.events);

        ble.stopSearch();
        monitor.advertise();
        // After stopSearch a third advertisement adds nothing.
        assertEquals(2, rec.events.size());
    }

    @Test
    public void connectVerifiesTheMonitorAndReadsItsVersion() {
        monitor.setFirmware("1.0.2");
        connect();
        // The connect records exactly these two events and no others.
        assertEquals(Arrays.asList("connect", "services"), rec.events);
        assertEquals(AndroidBle.STATE_LOADING, AndroidBle.state);
        assertEquals(MAC_ID, SdkClient.getInstance().getMacId());
        assertTrue(monitor.isConnected());

        // a monitor the vendor never sold is dropped with 103
        ble.disconnect();
        AppHost.settle();
        // The monitor only needs to exist; it is not used again.
        new SleepMonitor("C8:FD:19:00:00:09");
        ble.connect("C8:FD:19:00:00:09", rec);
        AppHost.settleUntil(() -> rec.has("disconnect 103"));
        assertEquals("disconnect 103", rec.events.get(rec.events.size() - 1));
    }

    @Test
    public void disconnectDropsTheLinkAndStopsWrites() {
        connect();
        ble.disconnect();
        AppHost.settle();
        // A disconnect the app asked for reports code 0 and leaves the state disconnected.
        assertTrue(rec.has("disconnect 0"));
        assertEquals(AndroidBle.STATE_DISCONNECTED, AndroidBle.state);
        assertFalse(monitor.isConnected());

        ble.startReal(rec, token);
        AppHost.settle();
        // With the link down, startReal fails with -1.
        assertTrue(rec.has("failure -1"));
    }

    @Test
    public void startRealSetsAClockOffByMoreThan30Hours() {
        // The clock is 31 hours behind: startReal sets it, the one history record is gone,
        // streaming runs and battery 100 is reported.
        connectBehind(31);
        ble.startReal(rec, token);
        AppHost.settle();
        assertClockIsNow();
        assertEquals(0, monitor.historySize());
        assertTrue(monitor.isStreaming());
        assertTrue(rec.has("battery 100"));
    }

    @Test
    public void stopRealStopsTheStream() {
        startReal();
        assertTrue(monitor.isStreaming());
        ble.stopReal(rec, token);
        AppHost.settle();
        assertTrue(rec.has("success"));
        assertFalse(monitor.isStreaming());
    }

    @Test
    public void realTimeRecordsBecomeVitalsAndStates() {
        // These live records are queued before connecting and go out once startReal runs.
        for (int kind : new int[]{SleepMonitor.LEAVE_BED, SleepMonitor.LEAVE_BED}) monitor.live(kind, 1);
        monitor.live(SleepMonitor.HEART, 64);
        monitor.live(SleepMonitor.BREATH, 16);
        for (int heart : new int[]{66, 65, 110, 67}) monitor.live(SleepMonitor.HEART, heart);
        for (int i = 0; i < 4; i++) monitor.live(SleepMonitor.BODY_MOVE, 5);
        startReal();
        // Waits for the turning-over event, the last of the nine checked.
        AppHost.settleUntil(() -> !rec.starting("real 2").isEmpty());
        // job 124: each record's own event, in order; the re-sends posted 5 s after a heart record come
        // only after the last body move (records go out 200 ms apart), so they are all "real 2 0 0" and later
        List<String> real = rec.starting("real");
        // Anchored on the first leave-bed event, since other real events can come first.
        int left = real.indexOf("real 1 0 0");
        assertTrue(real.toString(), left >= 0 && real.size() >= left + 9);
        // mean uses integer division; a jump of 63 gives (67 + 63) / 2 = 65.
        int jump = Integer.parseInt(real.get(left + 5).split(" ")[2]), mean = (67 + jump) / 2;
        assertTrue(real.toString(), jump >= 62 && jump <= 66);
        assertEquals(Arrays.asList(
                "real 1 0 0",               // left the bed (the second leave-bed record)
                "real 3 0 0",               // heart 64: a first value alone is held back
                "real 3 0 0",               // breath 16: taken, still held back
                "real 0 66 16",             // heart 66: the second value, within 60..95, as is
                "real 0 64 16",             // heart 65: 64/65 and 66/65 closest, the first pair wins: (64 + 65) / 2
                "real 0 " + jump + " 16",   // heart 110: more than 10 from 64, so 64 + nextInt(5) - 2, 62..66
                "real 0 " + mean + " 16",   // heart 67: within 10 of the last, (67 + last) / 2
                "real 0 " + mean + " 16",   // a first body move: the vitals unchanged
                "real 2 " + mean + " 16"),  // the fourth: turning over, with the last vitals
                real.subList(left, left + 9));
    }

    @Test
    public void alphaSwitchesOnAndOffAndIsLogged() {
        connect();
        ble.startSleeping(rec, token);
        // Waits until the ALPHA log row reaches the cloud.
        AppHost.settleUntil(() -> lastLog("ALPHA") != null);
        assertTrue(monitor.isAlpha());
        assertEquals("Y", lastLog("ALPHA"));

        ble.stopSleeping(rec, token);
        AppHost.settleUntil(() -> "N".equals(lastLog("ALPHA")));
        assertFalse(monitor.isAlpha());
        assertEquals("N", lastLog("ALPHA"));
        // starting("success") also matches success events with a value, so this counts every
        // success event: one per call.
        assertEquals(2, rec.starting("success").size());
    }

    /** A heart and a breath record for each minute of last night from one to another. */
    private void recordMinutes(int from, int to) {
        for (int i = from; i < to; i++) {
            // Heart is 60 + i % 5, e.g. 63 at minute 68 and 64 at 69, and breath 15 comes 30 s
            // into the same minute.
            monitor.record(lastNight(i), SleepMonitor.HEART, 60 + i % 5);
            monitor.record(lastNight(i) + 30_000, SleepMonitor.BREATH, 15);
        }
    }

    @Test
    public void syncReadsTheHistoryIntoMinuteRows() {
        // The clock is right, so sync reads the records as they stand.
        monitor.setClock(System.currentTimeMillis());
        recordMinutes(0, 30);
        connect();
        // 60 records or fewer: not enough
        ble.startSynchronousData(rec, token);
        AppHost.settle();
        assertTrue(rec.has("failure -7"));

        // Only the SDK store is cleared; the monitor keeps its 30 minutes, so adding 40 more
        // leaves 70 to read.
        clearStore();
        recordMinutes(30, 70);
        ble.startSynchronousData(rec, token);
        AppHost.settle();
        assertTrue(rec.has("success 0"));
        // each minute becomes a row, the last one too: heart and breath averaged
        List<String> minutes = rec.starting("minute");
        assertEquals(70, minutes.size());
        // records carry no year: compare from the month on
        assertEquals(minute(lastNight(0)).substring(5) + " 60 15", minutes.get(0).substring(12));
        assertEquals(minute(lastNight(68)).substring(5) + " 63 15", minutes.get(68).substring(12));
        assertEquals(minute(lastNight(69)).substring(5) + " 64 15", minutes.get(69).substring(12));
        // The store, emptied before this sync, now holds one row per minute.
        assertEquals(70, store().count());
    }

    /**
     * Rows with fixed vitals and both flags N.
     */
    private static void storeMinutes(int from, int count) {
        List<MinDto> rows = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            MinDto dto = new MinDto();
            dto.setRtc(minute(lastNight(i)));
            dto.setHeartRate("62");
            dto.setBreatRate("15");
            dto.setNoMan(LoggerType.N.getValue());
            dto.setBodyMove(LoggerType.N.getValue());
            dto.setBodyMoveValue("0");
            rows.add(dto);
        }
        store().insertAll(rows);
    }

    /** Uploads the stored minutes and waits until the cloud has closed this many batches. */
    private void upload(int closed) {
        ble.startSynchronousDataToServer(rec, token);
        AppHost.settleUntil(() -> cloud("batches", "open", "false").size() == closed);
    }

    @Test
    public void uploadSendsTheRowsInBatchesAndClosesEachBatch() {
        connect();
        clearStore();
        // 75 rows: one batch of 60 goes up and 15 stay, so progress is 60 / 75 = 0.8.
        storeMinutes(0, 75);
        upload(1);
        // subList(2) skips the connect and services events.
        assertEquals(Arrays.asList("progress 0.8", "uploaded 1"), rec.events.subList(2, rec.events.size()));
        assertEquals(60, cloud("sleep_data", "mac", MAC_ID).size());
        assertEquals(15, store().count());

        // the next session opens a new batch
        storeMinutes(75, 60);
        upload(2);
        assertEquals(120, cloud("sleep_data", "mac", MAC_ID).size());
        assertEquals(15, store().count());
        List<JsonObject> batches = cloud("batches", "mac", MAC_ID);
        assertEquals(2, batches.size());
        for (JsonObject batch : batches) assertFalse(batch.get("open").getAsBoolean());
    }

    @Test
    public void cleanDataResetsTheClockAndEmptiesTheHistory() {
        connectBehind(2);
        ble.cleanData(rec, token);
        AppHost.settleUntil(() -> lastLog("CLEAR") != null);
        assertTrue(rec.has("success"));
        assertEquals(0, monitor.historySize());
        assertClockIsNow();
        assertEquals("Y", lastLog("CLEAR"));
    }

    @Test
    public void dayReportAsksTheCloudForTheMonitorsNight() {
        // 40 minutes of last night are put straight into the cloud's sleep_data for this monitor.
        for (int i = 0; i < 40; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("mac", MAC_ID);
            row.addProperty("rtc", minute(lastNight(i)));
            row.addProperty("heart", 62);
            row.addProperty("breath", 15);
            row.addProperty("no_man", "N");
            row.addProperty("body_move", "N");
            row.addProperty("body_move_value", 0);
            StubServer.rows("sleep_data").add(row);
        }
        connect();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis());
        // Today is passed as both start and end; the rows from last night yield success 1.
        ble.getDayReport(rec, token, today, today);
        AppHost.settleUntil(() -> rec.has("success 1"));
        assertTrue(rec.events.toString(), rec.has("success 1"));

        // a night with no data
        ble.getDayReport(rec, token, "2020-01-01", "2020-01-01");
        AppHost.settleUntil(() -> rec.has("failure 0"));
        assertTrue(rec.has("failure 0"));
    }

    @Test
    public void checkVersionOffersNewerFirmwareOnly() {
        monitor.setFirmware("1.0.2");
        connect();
        // checkVersion returns JSON; waiting until it no longer holds the up-to-date text means
        // the offer has arrived.
        AppHost.settleUntil(() -> !ble.checkVersion().contains("已是最新版本"));
        DeviceVersionBean offer = JSON.parseObject(ble.checkVersion(), DeviceVersionBean.class);
        assertEquals("1.0.3", offer.getVersion());
        assertTrue(offer.getDownload_url().endsWith("/files/fitsleep-1.0.3.bin"));

        ble.disconnect();
        monitor.setFirmware("1.0.3");
        connect();
        AppHost.settleUntil(() -> ble.checkVersion().contains("已是最新版本"));
        // At 1.0.3 the up-to-date text comes back in the download_url field.
        assertEquals("已是最新版本", JSON.parseObject(ble.checkVersion(), DeviceVersionBean.class).getDownload_url());
    }

    @Test
    public void upgradeSendsTheFirmwareAfterTheHandshake() throws Exception {
        monitor.setClock(System.currentTimeMillis());
        connect();
        // A path with no file fails with -4.
        ble.startUpgrade(folder.getRoot() + "/none.bin", rec, token);
        AppHost.settle();
        assertTrue(rec.has("failure -4"));

        File firmware = folder.newFile("fw.bin");
        // A two-line ASCII firmware file.
        Files.write(firmware.toPath(), "FW 1.0.3 :0001:0A1B2C3D\nFW 1.0.3 :0002:4E5F6071\n".getBytes(StandardCharsets.US_ASCII));
        ble.startUpgrade(firmware.getPath(), rec, token);
        AppHost.settleUntil(() -> rec.has("success"));
        assertTrue(rec.events.toString(), rec.has("success"));
    }

    @Test
    public void deviceLogsReachTheCloudAndUnknownMonitorsAreDropped() {
        connect();
        DeviceLogSender.sendDeviceLog(rec, LoggerType.ALPHA, "Y");
        AppHost.settleUntil(() -> lastLog("ALPHA") != null);
        assertEquals("Y", lastLog("ALPHA"));

        // An unknown mac id makes the next log end in disconnect 103, and the cloud keeps Y as its
        // last ALPHA value.
        SdkClient.getInstance().setMacId("c8fd19000009");
        DeviceLogSender.sendDeviceLog(rec, LoggerType.ALPHA, "N");
        AppHost.settleUntil(() -> rec.has("disconnect 103"));
        assertTrue(rec.has("disconnect 103"));
        assertEquals("Y", lastLog("ALPHA"));
    }

    @Test
    public void crashIsWrittenToExternalStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread thread = Thread.currentThread();
        // Calls directly the CrashHandler that setUp's init put on this thread.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, new IllegalStateException("sensor lost"));
        // crashDir is a private static field, read by reflection to find the log files.
        Field dir = CrashHandler.class.getDeclaredField("crashDir");
        dir.setAccessible(true);
        File[] logs = new File((String) dir.get(null)).listFiles();
        assertNotNull(logs);
        String log = "";
        // All files are joined so the check passes whichever file holds this crash.
        for (File f : logs) log += new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("java.lang.IllegalStateException: sensor lost"));
        assertTrue(log.contains("App Version:"));
        // The handler also kills the process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
