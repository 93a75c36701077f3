/*
 * Thin static wrapper over android.util.Log. Each message passes through String.valueOf, so any
 * object logs via its toString and null logs as "null". The long-named methods delegate to d, i, w
 * or e, so only those four and verbose call Log directly.
 */
package com.jaldevo.library.utils;

import android.util.Log;

/**
 * 日志工具，所有方法都交给android.util.Log
 */
public class Logger {

    public static void d(String tag, Object msg) {
        // String.valueOf handles a null msg without calling toString on it.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void log(String tag, Object msg) {
        d(tag, msg);
    }

    public static void print(String tag, Object msg) {
        d(tag, msg);
    }

    public static void logObject(String tag, Object msg) {
        d(tag, msg);
    }

    public static void info(String tag, Object msg) {
        i(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        w(tag, msg);
    }

    public static void error(String tag, Object msg) {
        e(tag, msg);
    }
}
