/*
 * Stores string values in the "dock_SharedPreference" file in private mode (0). getPref returns an
 * empty string for a missing key, and putPref writes synchronously through commit.
 */
package com.peldevia.blelibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    public static String getPref(Context context, String key) {
        String flag = "";
        SharedPreferences msharedPreferences = context.getSharedPreferences("dock_SharedPreference", 0);
        flag = msharedPreferences.getString(key, "");
        return flag;
    }

    public static void putPref(Context context, String key, String value) {
        SharedPreferences ePreferences = context.getSharedPreferences("dock_SharedPreference", 0);
        SharedPreferences.Editor editor = ePreferences.edit();
        editor = ePreferences.edit();
        editor.putString(key, value); // 以键值对的方式存储
        editor.commit();
    }
}
