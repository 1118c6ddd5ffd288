/*
 * Opens the system overlay-permission screen for this app. The outcome returns to the activity's
 * onActivityResult with the given requestCode.
 */
package com.quavafen.wallpaper.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 悬浮窗权限
 */
public class FloatWindowUtils {

    /** 打开本应用的悬浮窗权限设置页 */
    public static void requestPermission(Activity activity, int requestCode) {
        // The "package:" URI narrows the settings screen to this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
