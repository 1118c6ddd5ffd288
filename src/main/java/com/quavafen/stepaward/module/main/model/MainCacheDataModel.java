/*
 * Wraps one private SharedPreferences file. Every write uses apply, so it is queued asynchronously
 * and no failure is reported. Saving tab data also sets the cache flag to true in the same edit,
 * and setCacheFlag can clear it later.
 */
package com.quavafen.stepaward.module.main.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 主页缓存：标签数据、弹窗 AB 配置、缓存标记（有新缓存的标签数据）
 */
public class MainCacheDataModel {

    private static final String PREFS = "main_cache";
    private static final String KEY_TAB_DATA = "tab_data";
    private static final String KEY_CACHE_FLAG = "cache_flag";
    private static final String KEY_POP_UPS = "pop_ups";
    private static final String KEY_POP_UPS_NUM = "pop_ups_num";

    private final SharedPreferences prefs;

    public MainCacheDataModel(Context appContext) {
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void savePopUpsConfig(boolean popUps, int num) {
        // Both values go into one edit, so they are applied together.
        prefs.edit().putBoolean(KEY_POP_UPS, popUps).putInt(KEY_POP_UPS_NUM, num).apply();
    }

    public boolean getCacheFlag() {
        return prefs.getBoolean(KEY_CACHE_FLAG, false);
    }

    public void setCacheFlag(boolean flag) {
        prefs.edit().putBoolean(KEY_CACHE_FLAG, flag).apply();
    }

    public void saveTabData(String json) {
        prefs.edit().putString(KEY_TAB_DATA, json).putBoolean(KEY_CACHE_FLAG, true).apply();
    }

    public String getTabData() {
        // Null until saveTabData has been called.
        return prefs.getString(KEY_TAB_DATA, null);
    }
}
