package com.test.rommatch.util;

import android.app.Activity;
import android.content.Intent;

import com.test.rommatch.activity.PermissionListActivity;

/**
 * Opens the permission settings page (PermissionListActivity) at the page of one permission type.
 */
public class PermissionPageLauncher {

    /**
     * Opens the page for permissionType; with forResult the page answers the activity under the
     * type as request code.
     */
    public static void openPermissionPage(Activity activity, int permissionType, boolean forResult) {
        Intent intent = PermissionListActivity.pageIntent(activity, permissionType);
        if (forResult) {
            activity.startActivityForResult(intent, permissionType);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The form for ROM type E: the page opens in a new task, which gives no result.
     */
    public static void openPermissionPageCompat(Activity activity, boolean forResult, int permissionType) {
        Intent intent = PermissionListActivity.pageIntent(activity, permissionType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
