/*
 * Shows toasts from any thread by posting to the main looper and reusing one static Toast, so a
 * new message replaces the current toast's text and duration instead of queueing another toast.
 */
package com.peldevia.blelibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object toastLock = new Object();

    public static void showToast(final Context context, final String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String message, final int duration) {
        // Each call starts a short thread whose only job is posting the work to mainHandler, so
        // the toast itself is touched only on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // toastLock guards the check-then-create of the static toast.
                        synchronized (toastLock) {
                            if (toast != null) {
                                toast.setText(message);
                                toast.setDuration(duration);
                            } else {
                                // The application context from the first call is kept by the static
                                // toast for all later messages.
                                toast = Toast.makeText(context.getApplicationContext(), message, duration);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }
}
