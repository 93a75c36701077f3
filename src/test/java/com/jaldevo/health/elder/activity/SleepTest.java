package com.jaldevo.health.elder.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.device.SleepMonitor;
import com.jaldevo.health.elder.server.StubServer;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.impl.BleGattCallback;
import com.peldevia.blelibrary.util.SdkClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 27, the sleep monitor's live view, and jobs 147–150, the session FitSleepService runs for it:
 * the app's own service, started from the sleep screen, drives the monitor stand-in through the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTest {
    private static final String MAC = "C8:FD:19:00:00:01";

    private SleepMonitor monitor;
    private SleepActivity sleep;

    @Before
    public void signIn() {
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
        monitor = new SleepMonitor(MAC);
        monitor.setClock(System.currentTimeMillis());
    }

    /**
     * Logging out stops the service, which ends the session. The SDK keeps the minute a sync was
     * reading for the next sync; the next test gets the reply chain of a new process.
     */
    @After
    public void logOut() throws ClassNotFoundException {
        MyApplication.getInstance().logout();
        AppHost.runStartedServices();
        ReflectionHelpers.setField(AndroidBle.getInstance(), "bleGattCallback", new BleGattCallback());
    }

    /** Opens the sleep screen and runs the service it starts. */
    private void open() throws ClassNotFoundException {
        sleep = AppHost.open(SleepActivity.class, null);
        AppHost.runStartedServices();
    }

    /** The monitor comes into range; waits until the session has started real-time. */
    private void comeIntoRange() {
        monitor.advertise();
        AppHost.settleUntil(monitor::isStreaming);
    }

    /** The monitor senses someone getting into bed, then heart and breath (this many of each, 0.4 s a pair). */
    private void vitals(int heart, int breath, int count) {
        monitor.live(SleepMonitor.LEAVE_BED, 1);
        monitor.live(SleepMonitor.LEAVE_BED, 1);
        for (int i = 0; i < count; i++) {
            monitor.live(SleepMonitor.HEART, heart);
            monitor.live(SleepMonitor.BREATH, breath);
        }
    }

    /** Runs the main looper in short steps until the condition holds (the monitor and the screen need no server). */
    private static void step(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private String text(int id) {
        return ((TextView) sleep.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return sleep.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The queue's live message for the monitor, or null. */
    private static JsonObject queued() {
        List<JsonObject> live = StubServer.records("live");
        return live.isEmpty() ? null : new JsonParser().parse(live.get(0).get("message").getAsString()).getAsJsonObject();
    }

    private static JsonObject device() {
        return StubServer.records("devices").get(0);
    }

    /** Job 27. */
    @Test
    public void liveViewShowsTheMonitorsVitals() throws ClassNotFoundException {
        vitals(68, 15, 3);
        open();
        comeIntoRange();
        AppHost.settleUntil(() -> "15".equals(text(R.id.tv_breath)));
        assertTrue(shown(R.id.layout_connect));
        assertEquals("正常", text(R.id.tv_sleep_state));
        // the SDK repeats the last heart rate every 5 s, off by up to 2
        assertEquals(68, Integer.parseInt(text(R.id.tv_heart)), 2);
        assertEquals("15", text(R.id.tv_breath));

        monitor.live(SleepMonitor.LEAVE_BED, 1);
        monitor.live(SleepMonitor.LEAVE_BED, 1);
        AppHost.settleUntil(() -> "离床".equals(text(R.id.tv_sleep_state)));
        assertEquals("离床", text(R.id.tv_sleep_state));
    }

    /** Job 27, a member with no monitor. */
    @Test
    public void memberWithoutAMonitorIsSentToBindOne() throws ClassNotFoundException {
        StubServer.rows("devices").remove(0);
        open();
        assertEquals("未绑定设备", text(R.id.tv_state));
        sleep.findViewById(R.id.layout_unconnect).performClick();
        AppHost.settle();
        // from 08:00 and 20:00 for ten minutes the seeded dose is due, and its alarm opens the main screen too
        while (shadowOf(sleep).peekNextStartedActivity().hasExtra("jPushBundle")) {
            shadowOf(sleep).getNextStartedActivity();
        }
        assertTrue(AppHost.next(sleep) instanceof EquipActivity);
    }

    /** Job 147. */
    @Test
    public void sessionConnectsTheBoundMonitorAndStartsRealTime() throws ClassNotFoundException {
        open();
        assertEquals("扫描设备", text(R.id.tv_sleep_state));
        // another member's monitor in range is left alone
        SleepMonitor other = new SleepMonitor("C8:FD:19:00:00:02");
        other.advertise();
        AppHost.settle();
        assertFalse(other.isConnected());

        comeIntoRange();
        assertTrue(monitor.isConnected());
        assertTrue(monitor.isStreaming());
        assertEquals("c8fd19000001", SdkClient.getInstance().getMacId());
    }

    /** Job 148. */
    @Test
    public void queueHoldsTheVitalsUntilTheLinkDrops() throws ClassNotFoundException {
        vitals(68, 15, 3);
        open();
        comeIntoRange();
        AppHost.settleUntil(() -> queued() != null && queued().get("breath").getAsInt() == 15);
        JsonObject message = queued();
        assertEquals(0, message.get("status").getAsInt());
        assertEquals(68, message.get("heart").getAsInt(), 2);
        assertEquals(100, message.get("battery").getAsInt());
        assertEquals("c8fd19000001", StubServer.records("live").get(0).get("mac").getAsString());

        // switched off while it streams: the last vitals must not come back
        vitals(70, 16, 20);
        step(() -> "16".equals(text(R.id.tv_breath)));
        AppHost.answered();
        monitor.leave();
        AppHost.settle();
        AppHost.settle();
        assertEquals(null, queued());
        assertTrue(shown(R.id.layout_unconnect));
        assertEquals("连接断开", text(R.id.tv_state));

        // the service looks for it again
        comeIntoRange();
        assertTrue(monitor.isConnected());
    }

    /** A heart and a breath record for each of 70 minutes from last night's 23:00. */
    private void lastNight() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        for (int i = 0; i < 70; i++) {
            monitor.record(c.getTimeInMillis(), SleepMonitor.HEART, 60 + i % 5);
            monitor.record(c.getTimeInMillis() + 30_000, SleepMonitor.BREATH, 15);
            c.add(Calendar.MINUTE, 1);
        }
    }

    /** The day so many days from today, as yyyy-MM-dd. */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static List<JsonObject> sleepPoints() {
        return StubServer.records("points").stream().filter(p -> p.get("member_id").getAsInt() == 1 && p.get("category").getAsInt() == 0
                && p.get("record_time").getAsString().startsWith(day(0))).collect(Collectors.toList());
    }

    /** Job 149. */
    @Test
    public void historyReachesTheCloudAndEarnsTheSleepTask() throws ClassNotFoundException {
        lastNight();
        open();
        monitor.advertise();
        AppHost.settleUntil(() -> !sleepPoints().isEmpty() && monitor.isStreaming());
        assertEquals(1, sleepPoints().size());
        List<JsonObject> minutes = StubServer.records("sleep_data").stream()
                .filter(o -> o.get("mac").getAsString().equals("c8fd19000001")).collect(Collectors.toList());
        assertTrue(minutes.size() >= 60);
        assertTrue(minutes.stream().anyMatch(o -> o.get("rtc").getAsString().equals(day(-1) + " 23:00") && o.get("heart").getAsInt() == 60));
        // cleared on the monitor once uploaded, and real-time is back on
        assertEquals(0, monitor.historySize());
        assertTrue(monitor.isStreaming());
    }

    /** Job 150. */
    @Test
    public void firstRealTimeDataConfirmsTheBinding() throws ClassNotFoundException {
        StubServer.rows("devices").get(0).addProperty("bind_status", 0);
        lastNight();
        open();
        comeIntoRange();
        // not confirmed yet: no history is read, and no data came
        assertEquals(140, monitor.historySize());
        assertEquals(0, device().get("bind_status").getAsInt());

        vitals(68, 15, 3);
        AppHost.settleUntil(() -> device().get("bind_status").getAsInt() == 1);
        assertEquals(1, device().get("bind_status").getAsInt());
    }
}
