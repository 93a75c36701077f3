/*
 * Checks under Robolectric that signing in starts the reminder service, which turns a dose due now
 * into a posted notification and a started MainActivity intent carrying a push bundle, and that
 * stopping the service ends its polling thread. Each test boots the app through AppHost, signs in,
 * runs the started services and settles before it reads the shadow notification manager, the
 * started-activity queue or the live threads.
 */
package com.jaldevo.health.elder.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.activity.MainActivity;
import com.jaldevo.health.elder.bean.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 151: after login the reminder service posts the local notification of a due dose, whose arrival opens the alarm. */
@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {

    @Test
    public void dueDoseIsNotifiedAndItsArrivalOpensTheAlarm() throws Exception {
        AppHost.start();
        // medicineDueNow returns the time text that the reminder's notification text is expected
        // to start with below.
        String now = AppHost.medicineDueNow(1, "阿司匹林肠溶片");
        AppHost.signIn("13800000001", "123456");
        AppHost.runStartedServices();
        AppHost.settle();

        Application app = RuntimeEnvironment.getApplication();
        Notification due = null;
        // Keeps the last notification whose text starts with that time and the reminder phrase;
        // String.valueOf turns a missing text into "null", so notifications without text are
        // skipped instead of throwing.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith(now + "有一个用药提醒！")) {
                due = n;
            }
        }
        assertNotNull(due);
        assertTrue(due.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("阿司匹林肠溶片2粒"));

        Intent alarm;
        // getNextStartedActivity pops started intents in order, so this drains activities started
        // at sign-in until one carries jPushBundle, or until the queue is empty and null fails the
        // next assertion.
        do {
            alarm = shadowOf(app).getNextStartedActivity();
        } while (alarm != null && !alarm.hasExtra("jPushBundle"));
        assertNotNull(alarm);
        assertEquals(MainActivity.class.getName(), alarm.getComponent().getClassName());
        Bundle push = alarm.getBundleExtra("jPushBundle");
        // remind_way and the serialized MessageBean are the values MainActivity is started with.
        assertEquals(2, push.getInt("remind_way"));
        assertEquals(-1, ((MessageBean) push.getSerializable("message")).getCategory());
    }

    @Test
    public void pollingEndsWhenTheServiceIsDestroyed() throws Exception {
        AppHost.start();
        // The thread snapshot is taken after start and before sign-in, so only threads created
        // from sign-in on can match below.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        AppHost.signIn("13800000001", "123456");
        AppHost.runStartedServices();
        AppHost.settle();
        Thread polling = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Matched by class name as RemindService's nested PollingThread; if several match, the
            // last one wins.
            if (!before.contains(t) && t.getClass().getName().endsWith("RemindService$PollingThread")) polling = t;
        }
        assertNotNull(polling);

        Application app = RuntimeEnvironment.getApplication();
        app.stopService(new Intent(app, RemindService.class));
        // Running the started services after stopService lets the destroy take effect, and join
        // waits at most 5 s before the thread must have ended.
        AppHost.runStartedServices();
        polling.join(5000);
        assertFalse(polling.isAlive());
    }
}
