/*
 * Static wrapper over one private SharedPreferences file. init must run before any get or put,
 * because every method uses prefs, which stays null until then.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用默认 SharedPreferences 的读写；由 Application 初始化
 */
public class SpUtils {

    private static final String NAME = "sp_utils";

    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Takes the application context, so the stored preferences hold no reference to an
        // Activity passed in.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, but the new value can be read from prefs at
        // once.
        prefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
