/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * an automatic permission request. Driving the settings screens is a device's work: this stand-in
 * reads each permission's state and reports it, then the end, to the listener.
 */
package com.imusic.ringshow.accessibilitysuper.cmshow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionFixHelper;
import com.imusic.ringshow.accessibilitysuper.ui.PermissionGuideUi;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionProvider;

import unnamed.PermissionTaskCallbacks;

public class AutoPermissionTask {

    private final int startDelayMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PermissionTaskCallbacks.Listener listener;
    private Runnable pending;

    public AutoPermissionTask(int stepTimeoutSeconds, int startDelayMs) {
        this.startDelayMs = startDelayMs;
    }

    public void setListener(PermissionTaskCallbacks.Listener listener) {
        this.listener = listener;
    }

    public void start(final Activity activity, PermissionGuideUi guideUi) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener == null) {
                    return;
                }
                for (AutoPermission permission : PermissionProvider.getPermissions()) {
                    int state = PermissionFixHelper.queryPermissionState(activity, permission.getCode(), 1);
                    listener.onPermissionState(permission.getCode(), state == PermissionFixHelper.STATE_GRANTED ? 1 : 0);
                }
                listener.onFinished();
            }
        };
        handler.postDelayed(pending, startDelayMs);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
