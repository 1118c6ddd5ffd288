/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * a permission's state by its code, from Android's own checks.
 */
package com.imusic.ringshow.accessibilitysuper.permissionfix;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtils;

public class PermissionFixHelper {

    public static final int CODE_ACCESSIBILITY = 1;
    public static final int CODE_OVERLAY = 2;
    public static final int CODE_NOTIFICATION = 3;
    public static final int CODE_BACKGROUND = 31;
    public static final int CODE_WRITE_SETTINGS = 32;
    /** Starting pages from the background (an app op). */
    public static final int CODE_BACKGROUND_START = 100;

    public static final int STATE_DENIED = 1;
    public static final int STATE_GRANTED = 3;

    public static int queryPermissionState(Context context, int code, int mode) {
        return context != null && isGranted(context, code) ? STATE_GRANTED : STATE_DENIED;
    }

    static boolean isGranted(Context context, int code) {
        switch (code) {
            case CODE_ACCESSIBILITY:
                return AccessibilityUtils.isAccessibilityEnabled(context);
            case CODE_OVERLAY:
                return Settings.canDrawOverlays(context);
            case CODE_NOTIFICATION:
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            case CODE_BACKGROUND:
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
            case CODE_WRITE_SETTINGS:
                return Settings.System.canWrite(context);
            case CODE_BACKGROUND_START:
                try {
                    AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    return ops.unsafeCheckOpNoThrow("android:run_in_background", Process.myUid(),
                            context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
                } catch (RuntimeException e) {
                    return false;
                }
            default:
                return false;
        }
    }
}
