/*
 * Keeps at most one non-cancelable progress dialog in a static field. showLoading dismisses any
 * earlier dialog before showing a new one, and hideLoading clears the field and dismisses the
 * dialog.
 */
package com.quavafen.wallpaper.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 页面上的加载中
 */
public class ActivityHelper {

    private static Dialog loadingDialog;

    public static void showLoading(Activity activity) {
        hideLoading();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void hideLoading() {
        Dialog dialog = loadingDialog;
        // The field is cleared before dismissing, so a repeated call finds nothing, even if the
        // dismiss below throws.
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            // dismiss can throw IllegalArgumentException once the owning window is gone, and that
            // case is swallowed.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // 页面已销毁
            }
        }
    }
}
