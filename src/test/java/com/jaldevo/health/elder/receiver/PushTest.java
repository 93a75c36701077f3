/*
 * Posts local push notifications through JPush, taps the newest by sending its content intent, and
 * reads which activities that tap started. tap nests the message as a quoted JSON string inside
 * the extras JSON, so the receiver has a second JSON layer to parse. Three taps run in order: a
 * reminder and a message while the app runs, then a message after the process list is emptied.
 */
package com.jaldevo.health.elder.receiver;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jaldevo.health.elder.activity.HealthRemindDetailsActivity;
import com.jaldevo.health.elder.activity.MainActivity;
import com.jaldevo.health.elder.activity.MessageActivity;
import com.jaldevo.health.elder.activity.SplashActivity;
import com.jaldevo.health.elder.bean.MessageBean;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 152: a tap on a push notification opens its screen, over Main, or through the launcher when the app is gone. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Shared by the notification manager and the started-activity queue read in tap.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Has the push host show a notification with that message and taps it; returns the screens it opened, last first. */
    private Intent[] tap(int id, String message) throws PendingIntent.CanceledException {
        JPushLocalNotification notification = new JPushLocalNotification();
        notification.setNotificationId(id);
        notification.setBroadcastTime(System.currentTimeMillis());
        notification.setContent("提醒");
        // JSONObject.quote escapes the message so it stays one string value inside the extras.
        notification.setExtras("{\"number\":1,\"content\":" + org.json.JSONObject.quote(message) + "}");
        JPushInterface.addLocalNotification(app, notification);
        // Idling the main looper lets the notification be posted before the manager is read.
        ShadowLooper.idleMainLooper();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last notification in the list is taken as the one just added.
        shown.get(shown.size() - 1).contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent last = shadowOf(app).getNextStartedActivity();
        // Two entries are taken from the queue; the assertions read the first as the target screen
        // and the second as MainActivity beneath it.
        return new Intent[]{last, shadowOf(app).getNextStartedActivity()};
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tapOpensTheReminderOrTheMessagesOverMainOrRelaunchesTheApp() throws PendingIntent.CanceledException {
        Intent[] opened = tap(1, "{\"jump_id\":21,\"category\":6,\"content\":\"该吃药了\"}");
        assertEquals(HealthRemindDetailsActivity.class.getName(), screen(opened[0]));
        assertEquals(21, opened[0].getIntExtra("id", -1));
        assertEquals(MainActivity.class.getName(), screen(opened[1]));

        opened = tap(2, "{\"jump_id\":5,\"category\":3,\"content\":\"家人关注了您\"}");
        assertEquals(MessageActivity.class.getName(), screen(opened[0]));
        assertEquals(MainActivity.class.getName(), screen(opened[1]));

        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty process list makes the app look not running, so the tap launches SplashActivity
        // with the message packed in the jPushBundle extra.
        shadowOf(manager).setProcesses(Collections.emptyList());
        Intent launch = tap(3, "{\"jump_id\":5,\"category\":3,\"content\":\"家人关注了您\"}")[0];
        assertEquals(SplashActivity.class.getName(), screen(launch));
        assertEquals(3, ((MessageBean) launch.getBundleExtra("jPushBundle").getSerializable("message")).getCategory());
    }
}
