/*
 * Reads the secure setting that lists the enabled accessibility services and reports whether one
 * named service class of this app is among them.
 */
package com.quavafen.wallpaper.utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 无障碍服务是否已开启
 */
public class AccessibilityUtils {

    /** 本应用中类名为 serviceName 的无障碍服务是否已在系统设置中开启 */
    public static boolean isServiceEnabled(Context context, String serviceName) {
        // The setting holds flattened component names separated by colons, and it may be empty or
        // null when nothing is enabled.
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        for (String item : enabled.split(":")) {
            // unflattenFromString returns null for malformed entries, and those are skipped. It
            // also expands a short ".Name" entry against the package, so serviceName must be the
            // fully qualified class name.
            ComponentName component = ComponentName.unflattenFromString(item);
            if (component != null && component.getPackageName().equals(context.getPackageName())
                    && component.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
