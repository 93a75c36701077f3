/*
 * Static helpers for device identity, the app's own version from the PackageManager, and small
 * system actions. These actions open the dialer, hide the soft keyboard, find a view's hosting
 * Activity, and check whether a named process is among the running processes. Each call reads
 * system state fresh, and nothing is cached between calls.
 */
package com.jaldevo.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 设备和应用信息
 */
public class SystemUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 设备标识，取ANDROID_ID
     */
    public static String getDeviceId2(Context context) {
        // ANDROID_ID comes from Settings.Secure and needs no runtime permission.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic PackageInfo, which already carries the version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so the checked exception is rethrown as
            // an unchecked one instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills the number into the dialer and needs no CALL_PHONE permission;
        // the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK makes the start work from a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so the view must be attached to the window
        // whose keyboard should close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * view所在的Activity，沿ContextWrapper向上找，找不到时为null
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Wrappers around an Activity, such as a ContextThemeWrapper, are unwrapped one level at a
        // time. The loop ends at the first base context that is not a wrapper, and then the method
        // returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 名为packageName的进程是否在运行
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Full process names are compared, so a component running in a separately named
                // process of that package does not match.
                if (process.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
