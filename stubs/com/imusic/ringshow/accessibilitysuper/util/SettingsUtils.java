/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * the system settings pages of the app and of each permission type.
 */
package com.imusic.ringshow.accessibilitysuper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionFixHelper;

public class SettingsUtils {

    /** Opens the app's details page in the system settings. */
    public static void openSettings(Context context, String packageName, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The settings page where the permission of the given code is switched on. */
    public static Intent permissionIntent(Context context, int code) {
        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        switch (code) {
            case PermissionFixHelper.CODE_ACCESSIBILITY:
                return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            case PermissionFixHelper.CODE_OVERLAY:
                return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
            case PermissionFixHelper.CODE_NOTIFICATION:
                return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            case PermissionFixHelper.CODE_BACKGROUND:
                return new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            case PermissionFixHelper.CODE_WRITE_SETTINGS:
                return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri);
            default:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        }
    }
}
