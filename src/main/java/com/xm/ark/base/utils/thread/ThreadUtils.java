package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread (smallest form for the views' part).
 */
public class ThreadUtils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void runInUIThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, Math.max(0, delayMillis));
    }
}
