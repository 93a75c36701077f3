package com.jaldevo.health.elder;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldevo.health.elder.activity.LoginActivity;

import com.jaldevo.health.elder.server.StubServer;
import com.jaldevo.health.elder.service.BluetoothLeService;
import com.jaldevo.health.elder.service.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Android host does for the app under Robolectric: the stub server stands in for the
 * servers, the device has an ANDROID_ID and Bluetooth LE (switched on), the app's bound services are created and handed to whoever
 * binds them, and {@link #runStartedServices()} runs the services it has started and ends those it has stopped.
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

    /** Creates each service the app has started since the last call (once) and hands it the intent; destroys those it has stopped. */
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
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            Service service = RUNNING.remove(intent.getComponent().getClassName());
            if (service != null) service.onDestroy();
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

    /** A finger's tap, down then up: unlike performClick, a view that is not clickable ignores it. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes the picture to a file in the cache and gives its address, as the system picker answers. */
    public static Uri picture(String name, Bitmap bitmap) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Signs a member in through the login screen, as a user would. */
    public static void signIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // the first answer of a run is slow (classes load on the way): a few rounds at most
        for (int i = 0; i < 5 && MyApplication.getInstance().getMember() == null; i++) {
            settle();
        }
        if (MyApplication.getInstance().getMember() == null) {
            throw new IllegalStateException("login failed for " + phone);
        }
    }

    /** Taps the view, then lets the main looper run what the tap posted (ButterKnife takes the next tap only after that). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts shown under the view, in order; a list is first laid out tall enough for all its rows. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            stretch(view);
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The row at the position of a list, laid out so that it can be clicked. */
    public static View row(RecyclerView list, int position) {
        stretch(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void stretch(View list) {
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + list.getMeasuredHeight());
    }
}
