/*
 * Window helpers for dialogs.
 */
package com.xm.ark.utils;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Lays a dialog's window out under a transparent status bar. */
    public static void translateDialog(Window window) {
        if (window == null) {
            return;
        }
        // Translucent status must be cleared and bar backgrounds enabled for the transparent color
        // to take effect; the layout flags let content extend under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
