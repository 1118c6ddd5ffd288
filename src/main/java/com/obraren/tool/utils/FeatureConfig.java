/*
 * Reports debug mode from the app's debuggable flag, reading the application through utilcode's
 * Utils.getApp().
 */
package com.obraren.tool.utils;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

/**
 * 功能开关
 */
public class FeatureConfig {

    /** 可调试的包为调试模式 */
    public static boolean isDebugMode() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
