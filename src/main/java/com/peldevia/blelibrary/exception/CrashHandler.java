/*
 * Records uncaught exceptions to a log file on external storage and then passes them on. The
 * constructor captures whichever default uncaught-exception handler exists at that moment.
 * uncaughtException writes the log through saveCrashLog and writeDeviceInfo, prints the trace,
 * then forwards to that captured handler. When no handler was captured, it kills the process
 * instead.
 */
package com.peldevia.blelibrary.exception;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;


import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Crash handler that dumps crash logs to external storage
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * Resolved once when the class loads, so every crash log goes to a CrashTest folder under the
     * external storage path of that moment.
     */
    private static final String crashDir = Environment.getExternalStorageDirectory().getPath() + "/CrashTest";
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Application application) {
        context = application.getApplicationContext();
        // Captured at construction; null means there was no default handler, in which case
        // uncaughtException kills the process itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    private void cleanUp() {
    }

    /**
     * Writes one labelled line each for the app version (name_code), the OS release_SDK level, the
     * manufacturer, the model and the CPU ABI. If getPackageInfo throws, the catch in saveCrashLog
     * absorbs it.
     */
    private void writeDeviceInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("App Version:");
        pw.print(pi.versionName);
        pw.print("_");
        pw.println(pi.versionCode);

        pw.print("OS version:");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor:");
        pw.println(Build.MANUFACTURER);
        pw.print("Model:");
        pw.println(Build.MODEL);
        pw.print("CPU ABL:");
        pw.println(Build.CPU_ABI);
    }

    /**
     * Writes the crash time, device info and stack trace to a log file
     *
     * @param e
     */
    private void saveCrashLog(Throwable e) {
        // Without mounted external storage nothing is recorded, but uncaughtException still
        // forwards the crash.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.w(TAG, "sdcard unmounted, skip dump exception");
            return;
        }

        File dir = new File(crashDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long current = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date(current));


        // The formatted time goes into both the file name and the first log line. Device info, a
        // blank line and the stack trace follow it.
        File file = new File(crashDir, "crash" + time + ".log");
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time);
            writeDeviceInfo(pw);
            pw.println();
            e.printStackTrace(pw);
            pw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        saveCrashLog(e);
        cleanUp();
        e.printStackTrace();
        // Forwarding lets the earlier handler finish normal crash handling; without one, the
        // process is ended here so it does not keep running.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            Process.killProcess(Process.myPid());
        }
    }
}
