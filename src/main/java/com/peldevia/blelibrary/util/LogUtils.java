/*
 * Gates Android logging by the static level: logDebug prints only below VERBOSE and logError only
 * below WARN, so the default ERROR silences both.
 */
package com.peldevia.blelibrary.util;

import android.util.Log;

public class LogUtils {
    public static int level = Log.ERROR;


    public static void logDebug(String tag, String msg) {
        if (Log.VERBOSE > level) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (Log.WARN > level) {
            Log.e(tag, msg);
        }
    }
}
