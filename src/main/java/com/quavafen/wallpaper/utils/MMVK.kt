/*
 * Stores boolean flags in a private SharedPreferences file opened on the application context.
 */
package com.quavafen.wallpaper.utils

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/**
 * 壁纸模块的键值存储（持久化）
 */
object MMVK {

    private const val FILE_NAME = "wallpaper_mmvk"

    /**
     * The getter fetches the preferences on every access rather than caching them.
     */
    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        // apply writes asynchronously, although later reads already see the value.
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * A key that was never written reads as false.
     */
    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)
}
