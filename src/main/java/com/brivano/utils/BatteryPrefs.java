/*
 * Keeps a few flags and two generated battery figures in a private SharedPreferences file, behind
 * a lazily created singleton. initRandomDataOnce writes a random remaining-years value and a
 * random health percentage the first time it runs; the getters fall back to fixed defaults before
 * then. The other methods read and set two one-way flags, one for the tip animation and one for
 * the evaluation result.
 */
package com.brivano.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class BatteryPrefs {
    /**
     * Static and assigned only by the constructor, so every accessor depends on getInstance having
     * been called first.
     */
    private static SharedPreferences prefs;
    private static BatteryPrefs instance;

    private BatteryPrefs(Context context) {
        prefs = context.getSharedPreferences("app_info_shared_file", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used to open the preferences; contexts passed in later
     * calls are ignored.
     */
    public static BatteryPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryPrefs(context);
        }
        return instance;
    }

    private int generateRandomValue(boolean isYears) {
        // nextInt(13) + 24 gives 24 to 36 for years; nextInt(6) + 87 gives 87 to 92 for health.
        return isYears ? new Random().nextInt(13) + 24 : new Random().nextInt(6) + 87;
    }

    public boolean hasShownBatteryTipAnim() {
        return prefs.getBoolean("has_show_battery_tip_btn_anim", false);
    }

    public void markBatteryTipAnimShown() {
        prefs.edit().putBoolean("has_show_battery_tip_btn_anim", true).apply();
    }

    public void initRandomDataOnce() {
        // The guard flag is written in the same apply as the two values, so they are generated
        // only once and later calls leave them unchanged.
        if (!prefs.getBoolean("has_init_random_data_before", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("has_init_random_data_before", true);
            editor.putInt("battery_remain_years_cache", generateRandomValue(true));
            editor.putInt("battery_health_percentage", generateRandomValue(false));
            editor.apply();
        }
    }

    public int getBatteryHealthPercentage() {
        // Returns 90 until initRandomDataOnce has stored a value.
        return prefs.getInt("battery_health_percentage", 90);
    }

    public boolean hasEvaluationResult() {
        return prefs.getBoolean("has_evaluation_result", false);
    }

    public int getBatteryRemainYears() {
        // Returns 36 until initRandomDataOnce has stored a value.
        return prefs.getInt("battery_remain_years_cache", 36);
    }

    public void markEvaluated() {
        prefs.edit().putBoolean("has_evaluation_result", true).apply();
    }

}
