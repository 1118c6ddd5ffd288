/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * the permission checks of the wallpaper module's permission page.
 */
package com.imusic.ringshow.accessibilitysuper.permissionfix;

import android.content.Context;

import com.test.rommatch.util.RomPermissionManager;

public class PermissionFixUtils {

    public static boolean hasFloatWindowPermission(Context context) {
        return PermissionFixHelper.isGranted(context, PermissionFixHelper.CODE_OVERLAY);
    }

    /** Whether the app may run in the background (battery optimisations ignored). */
    public static boolean hasBackgroundPermission() {
        Context context = RomPermissionManager.getInstance().getAppContext();
        return context != null && PermissionFixHelper.isGranted(context, PermissionFixHelper.CODE_BACKGROUND);
    }

    /** Whether the app may post notifications. */
    public static boolean isPermissionGranted(Context context) {
        return PermissionFixHelper.isGranted(context, PermissionFixHelper.CODE_NOTIFICATION);
    }
}
