/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Smallest form with the members the wallpaper module calls (the engine's
 * own stand-in comes with the permission-fix module): the permission checks of its permission page.
 */
package com.imusic.ringshow.accessibilitysuper.permissionfix;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;

public class PermissionFixUtils {

    public static boolean hasFloatWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Whether the app may run in the background (battery optimisations ignored). */
    public static boolean hasBackgroundPermission() {
        Context context = Utils.getApp();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** Whether the app may post notifications. */
    public static boolean isPermissionGranted(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
