/*
 * Shows a long toast up to five times, three seconds apart, through a main-thread handler. Static
 * fields keep the pending runnable and the latest toast, so dismiss() can stop both.
 */
package com.test.rommatch.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast that is shown again and again (while the user is in a settings page) until dismiss().
 */
public class ToastUtils {

    private static final long REPEAT_INTERVAL_MS = 3000;
    private static final int MAX_SHOWS = 5;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static Runnable repeater;

    public static void showRepeatingToast(final CharSequence text) {
        // Stops any earlier repeater, so only one runs at a time.
        dismiss();
        final Context context = RomPermissionManager.getInstance().getAppContext();
        // Without an app context, nothing is shown.
        if (context == null) {
            return;
        }
        repeater = new Runnable() {
            private int shows;

            @Override
            public void run() {
                toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                toast.show();
                // Shows land at 0, 3, 6, 9 and 12 s; the fifth run makes shows 5 and posts no
                // more.
                if (++shows < MAX_SHOWS) {
                    handler.postDelayed(this, REPEAT_INTERVAL_MS);
                }
            }
        };
        repeater.run();
    }

    public static void dismiss() {
        if (repeater != null) {
            handler.removeCallbacks(repeater);
            repeater = null;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
