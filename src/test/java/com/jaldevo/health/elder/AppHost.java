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
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldevo.health.elder.activity.LoginActivity;
import com.jaldevo.health.elder.api.RetrofitManager;

import com.jaldevo.health.elder.server.StubServer;
import com.jaldevo.health.elder.service.BluetoothLeService;
import com.jaldevo.health.elder.service.UploadService;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.utils.DateUtils;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.lang.reflect.Field;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Android host does for the app under Robolectric: the stub server (seeded afresh) stands in for the
 * servers, the device has an ANDROID_ID and Bluetooth LE (switched on), the app's bound services are created and handed to whoever
 * binds them, and {@link #runStartedServices()} runs the services it has started and ends those it has stopped.
 */
public final class AppHost {
    private static final Map<String, Service> RUNNING = new HashMap<>();

    private AppHost() {
    }

    public static String start() {
        String base = StubServer.start();
        StubServer.reset();
        RUNNING.clear();
        // ButterKnife takes clicks again once its posted runnable runs; a test may end before that
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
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

    /**
     * Lets the main looper run for a few seconds with short real pauses, so the servers' answers come in; on a busy
     * machine it goes on (up to ten seconds) until the app's API calls are answered.
     */
    public static void settle() {
        for (int i = 0, quiet = 0; i < 250 && (i < 15 || quiet < 2); i++) {
            quiet = apiCalls() == 0 ? quiet + 1 : 0;
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits, the looper still, until the API calls the app has sent are answered (it sends no new ones meanwhile). */
    public static void answered() {
        for (int quiet = 0; quiet < 5; quiet = apiCalls() == 0 ? quiet + 1 : 0) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The main API calls the app has under way. */
    private static int apiCalls() {
        try {
            Field retrofit = RetrofitManager.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            return ((OkHttpClient) ((Retrofit) retrofit.get(RetrofitManager.getInstance())).callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An intent for the screen, to put its extras in. */
    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Settles until the condition holds, a few rounds at most (answers come slower on a busy machine). */
    public static void settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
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

    /** The row of a list at the position, scrolled to and laid out. */
    public static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    /** The text of a TextView below the view, or on the screen. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The number of rows of a list. */
    public static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * On a list screen of two rows with multi-select delete: long-presses the first row, taps the second, deletes and
     * confirms; returns what the screen then says of its empty list (null while rows are left).
     */
    public static String deleteBothRows(Activity activity) {
        row(activity, R.id.recyclerview, 0).performLongClick();
        click(row(activity, R.id.recyclerview, 1));
        click(activity.findViewById(R.id.layout_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        settle();
        return count(activity, R.id.recyclerview) == 0 ? text(activity, R.id.tv_state_message) : null;
    }

    /** Taps an item of the screen's toolbar menu, as a user would, and settles. */
    public static void menu(Activity activity, int itemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    /** Hands the result of a finished screen to the screen that started it, as the system would, and settles. */
    public static void returnTo(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** Stores a medicine of the member's with one dose (2 粒) at this minute today, as the create screen sends it; returns the minute. */
    public static String medicineDueNow(int memberId, String name) {
        String now = DateUtils.formatNow("HH:mm");
        Map<String, Object> form = new HashMap<>();
        form.put("member_id", memberId);
        form.put("times_per_diem", 1);
        String[] fields = {"name", name, "take_way", "口服", "amount_unit", "粒", "take_time1", now, "take_dose1", "2",
                "start_date", DateUtils.getToday(), "expiry_date", DateUtils.getToday()};
        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            parts.put(fields[i], ViewUtils.toRequestBody(fields[i + 1]));
        }
        RetrofitManager.getInstance().getApi().addMedicine(form, parts).blockingFirst();
        return now;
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

    /** Taps the view, then lets the main looper run what the tap posted (ButterKnife takes the next tap only after that). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view of that id on the screen and settles. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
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
