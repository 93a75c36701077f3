package com.jaldevo.health.elder;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldevo.health.elder.activity.LoginActivity;

import com.jaldevo.health.elder.server.StubServer;
import com.jaldevo.health.elder.service.BluetoothLeService;
import com.jaldevo.health.elder.service.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Android host does for the app under Robolectric: the stub server stands in for the
 * servers, the device has an ANDROID_ID and Bluetooth LE (switched on), the app's bound services are created and handed to whoever
 * binds them, and {@link #runStartedServices()} runs the services it has started.
 */
public final class AppHost {
    private static final Map<String, Service> RUNNING = new HashMap<>();

    private AppHost() {
    }

    public static String start() {
        String base = StubServer.start();
        RUNNING.clear();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        hostService(UploadService.class);
        hostService(BluetoothLeService.class);
        return base;
    }

    private static void hostService(Class<? extends Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                Robolectric.buildService(cls, intent).create().get().onBind(intent));
    }

    /** Creates each service the app has started since the last call (once) and hands it the intent. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            Service service = RUNNING.get(name);
            if (service == null) {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                RUNNING.put(name, Robolectric.buildService(cls, intent).create().startCommand(0, RUNNING.size() + 1).get());
            } else {
                service.onStartCommand(intent, 0, RUNNING.size() + 1);
            }
        }
    }

    /** Lets the main looper run for a few seconds with short real pauses, so the servers' answers come in. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Settles until the condition holds, a few rounds at most (answers come slower on a busy machine). */
    public static void settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** What a stub server path (e.g. "api/v1/other/news_info?id=1") answers, as the servers hold it now. */
    public static JsonObject ask(String path) throws IOException {
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(StubServer.start() + "/" + path).build()).execute()) {
            return new JsonParser().parse(answer.body().string()).getAsJsonObject();
        }
    }

    /** Opens a screen as the system would for the intent (or for its class with no extras) and settles. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen that the activity has started last, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Signs a member in through the login screen, as a user would. */
    public static void signIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settleUntil(() -> MyApplication.getInstance().getMember() != null);
        if (MyApplication.getInstance().getMember() == null) {
            throw new IllegalStateException("login failed for " + phone);
        }
    }
}
