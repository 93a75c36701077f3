/*
 * Moves listener callbacks from whatever thread raises BLE events onto the Android main thread.
 * One lazily created instance owns a Handler bound to the main looper. Each dispatch method takes
 * a listener, mostly read from the AndroidBle singleton, and posts a Runnable that turns a numeric
 * status into the matching listener method. A null listener means nothing is posted and the event
 * is dropped. getHandler exposes the same Handler so AndroidBle can post its own failure
 * callbacks.
 */
package com.peldevia.blelibrary.help;

import android.os.Handler;
import android.os.Looper;

import com.peldevia.blelibrary.bean.MinDto;
import com.peldevia.blelibrary.config.LoggerType;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnConnectionListener;
import com.peldevia.blelibrary.inter.OnFitSleepChangeListener;
import com.peldevia.blelibrary.inter.OnSynchronousDataListener;
import com.peldevia.blelibrary.inter.OnUpdateDataListener;

/**
 * Callback dispatcher into UI thread
 */
public class CallbackDispatcher {
    private Handler mainHandler;

    private CallbackDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static CallbackDispatcher getInstance() {
        return CallbackDispatcherHolder.INSTANCE;
    }

    public void dispatchConnectionState(final int state, final int failureCode) {
        // The listener is read now, not when the Runnable runs, so a listener replaced in between
        // still receives this event.
        final OnConnectionListener listener = AndroidBle.getInstance().getOnConnectionListener();
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 0 maps to onDisconnect with the failure code, 1 to onConnect and 2 to
                    // onServicesDiscovered, matching AndroidBle's state constants. Any other value
                    // posts a task that does nothing.
                    switch (state) {
                        case 0:
                            listener.onDisconnect(failureCode);
                            break;
                        case 1:
                            listener.onConnect();
                            break;
                        case 2:
                            listener.onServicesDiscovered();
                            break;
                    }
                }
            });
        }
    }

    /**
     * The listener is passed in because AndroidBle keeps separate ones for clean, sleep and
     * stop-real results. A result of 0 means success; anything else, such as -1 after a failed
     * write, goes to onFailure.
     */
    public void dispatchFitSleepResult(final OnFitSleepChangeListener listener, final int result) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (result == 0) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(result);
                    }
                }
            });
        }
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public void dispatchRealData(final int last_day, final int stateStep, final int breateTimes) {
        final OnUpdateDataListener listener = AndroidBle.getInstance().getOnUpdateDataListener();
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.realData(last_day, stateStep, breateTimes);
                }
            });
        }
    }

    public void dispatchSyncData(final MinDto minDto, final float progress) {
        final OnSynchronousDataListener listener = AndroidBle.getInstance().getOnSynchronousDataListener();
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A noMan value equal to LoggerType.Y's value is reported as 0x05, otherwise
                    // 0. Heart and breath rates must be decimal integer strings, since
                    // Integer.parseInt runs here on the main thread.
                    listener.getSyncData(minDto.getRtc(), minDto.getNoMan().equals(LoggerType.Y.getValue()) ? 0x05 : 0, Integer.parseInt(minDto.getHeartRate()), Integer.parseInt(minDto.getBreatRate()), progress);
                }
            });
        }
    }

    public void dispatchSyncResult(final int status, final int value) {
        final OnSynchronousDataListener listener = AndroidBle.getInstance().getOnSynchronousDataListener();
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Status 0 calls onSuccess, and any other status calls onFailure, both with
                    // the same value.
                    if (status == 0) {
                        listener.onSuccess(value);
                    } else {
                        listener.onFailure(value);
                    }
                }
            });
        }
    }

    /**
     * INSTANCE is built when getInstance first touches this class, and JVM class initialization
     * makes that happen once without explicit locking.
     */
    private static class CallbackDispatcherHolder {
        private static final CallbackDispatcher INSTANCE = new CallbackDispatcher();
    }
}
