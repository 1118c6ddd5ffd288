/*
 * Shows an alert telling the user which entry to turn on in the system permission settings, with a
 * single OK button that only dismisses it.
 */
package com.quavafen.wallpaper.wxshow.activity;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.quavafen.wallpaper.R;

/**
 * 打开系统权限设置后的引导：告诉用户在设置页里开启哪一项
 */
class PermissionGuideDialog {

    static void show(Activity activity) {
        // Nothing is shown for a finishing activity, since adding a dialog window there can fail
        // on its window token.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.wallpaper_permission_guide)
                .setPositiveButton(R.string.wallpaper_permission_guide_ok, null)
                .show();
    }
}
