/*
 * Stores integer counters in one SharedPreferences file, opened with MODE_MULTI_PROCESS through
 * the context held by RomPermissionManager, so RomPermissionManager.init must run before any call.
 * incrementLaunchCount reads the current launch count and writes it back plus one.
 */
package com.test.rommatch.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.step_obraren.StringDecoder;

// 管理启动次数等计数的持久化存储
public class SpCounter {
    public static final String PREFS_NAME = StringDecoder.decode("");

    private static final String KEY_2 = StringDecoder.decode("");
    private static final String KEY_3 = StringDecoder.decode("");
    private static final String KEY_4 = StringDecoder.decode("");
    private static final String KEY_5 = StringDecoder.decode("");
    private static final String KEY_6 = StringDecoder.decode("");
    private static final String KEY_LAUNCH_COUNT = StringDecoder.decode("");
    private static final String KEY_8 = StringDecoder.decode("");
    private static final String KEY_9 = StringDecoder.decode("");
    private static final String KEY_10 = StringDecoder.decode("");
    private static final String KEY_11 = StringDecoder.decode("");
    private static final String KEY_12 = StringDecoder.decode("");
    private static final String KEY_13 = StringDecoder.decode("");
    private static final String KEY_14 = StringDecoder.decode("");
    private static final String KEY_15 = StringDecoder.decode("");
    private static final String KEY_16 = StringDecoder.decode("");
    private static final String KEY_17 = StringDecoder.decode("");
    private static final String KEY_18 = StringDecoder.decode("");
    private static final String KEY_19 = StringDecoder.decode("");

    public static int getLaunchCount() {
        return readInt(KEY_LAUNCH_COUNT, 0);
    }

    public static void putInt(String key, int value) {
         // apply() writes to disk asynchronously but updates the in-memory value at once, so a
         // following readInt sees the new value.
         getPrefs().edit().putInt(key, value).apply();
    }

    private static SharedPreferences getPrefs() {
        // getAppContext() stays null until init, so preferences cannot be opened before then.
        return RomPermissionManager.getInstance().getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static int readInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static void incrementLaunchCount() {
        // With no stored value the read returns 0, so the first call writes 1.
        putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1);
    }
}
