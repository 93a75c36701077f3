// Stand-in for JPush's JPushInterface, a plain local push host: no server. The registration id
// is the system property jpush.registration.id, else one made at the first init and kept.
// Local notifications are posted through NotificationManager at their time (while the process
// runs and push is not stopped) and reported to the app's receiver with the JPush actions.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {

    private static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    private static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    private static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stand_in";
    private static final String CHANNEL = "jpush_local";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Long, Runnable> scheduled = new HashMap<>();
    private static final Set<Integer> shown = new HashSet<>();
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers on first use and tells the app's receiver its registration id. */
    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            // The id is made on the device from a random UUID, whereas JPush gets it from its
            // server, so this id names no registration that any server knows.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registration_id", id).apply();
        }
        log("registered " + id);
        context.sendBroadcast(receiverIntent(context, ACTION_REGISTRATION_ID)
                .putExtra(EXTRA_REGISTRATION_ID, id));
    }

    /** Empty until init has registered, unless the property sets it. */
    public static String getRegistrationID(Context context) {
        String id = System.getProperty("jpush.registration.id");
        return id != null ? id : prefs(context).getString("registration_id", "");
    }

    /** The stand-in host needs no runtime permission. */
    public static void requestPermission(Context context) {
    }

    /**
     * Only a stored flag is set here, and it is read when a local notification falls due; JPush
     * stops its push service instead.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
        log("push stopped");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
        log("push resumed");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** Shows the notification at its broadcast time, replacing one with the same id. */
    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        Context app = context.getApplicationContext();
        long id = notification.getNotificationId();
        removeLocalNotification(app, id);
        Runnable post = () -> {
            scheduled.remove(id);
            post(app, notification);
        };
        scheduled.put(id, post);
        handler.postDelayed(post, Math.max(0, notification.getBroadcastTime() - System.currentTimeMillis()));
        log("local notification " + id + " at " + notification.getBroadcastTime());
    }

    /** Drops a local notification that is not shown yet. */
    public static void removeLocalNotification(Context context, long notificationId) {
        Runnable post = scheduled.remove(notificationId);
        if (post != null) {
            handler.removeCallbacks(post);
        }
    }

    /** Takes down the notifications this host has shown. */
    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The set of shown ids lives only in memory, so notifications posted before the process
        // restarted stay up, unlike JPush, which clears every notification it has shown.
        for (int id : shown) {
            manager.cancel(TAG, id);
        }
        shown.clear();
    }

    private static void post(Context context, JPushLocalNotification notification) {
        if (isPushStopped(context)) {
            log("push stopped, local notification " + notification.getNotificationId() + " dropped");
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int id = (int) notification.getNotificationId();
        String title = notification.getTitle() == null || notification.getTitle().isEmpty()
                ? context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()
                : notification.getTitle();
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        PendingIntent opened = PendingIntent.getBroadcast(context, id,
                withNotification(receiverIntent(context, ACTION_NOTIFICATION_OPENED), notification),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(notification.getContent())
                .setStyle(new Notification.BigTextStyle().bigText(notification.getContent()))
                .setAutoCancel(true)
                .setContentIntent(opened);
        manager.notify(TAG, id, builder.build());
        shown.add(id);
        context.sendBroadcast(withNotification(receiverIntent(context, ACTION_NOTIFICATION_RECEIVED), notification));
    }

    private static Intent receiverIntent(Context context, String action) {
        return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName());
    }

    private static Intent withNotification(Intent intent, JPushLocalNotification notification) {
        return intent.putExtra(EXTRA_NOTIFICATION_ID, (int) notification.getNotificationId())
                .putExtra(EXTRA_NOTIFICATION_TITLE, notification.getTitle())
                .putExtra(EXTRA_ALERT, notification.getContent())
                .putExtra(EXTRA_EXTRA, notification.getExtras());
    }
}
