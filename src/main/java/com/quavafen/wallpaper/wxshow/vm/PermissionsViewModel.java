/*
 * Checks whether the call-show permissions are already present and answers through the callback
 * without requesting anything. On Huawei ROMs only the floating-window permission counts.
 * Elsewhere the background permission, PermissionFixUtils.isPermissionGranted and the
 * floating-window permission must all hold.
 */
package com.quavafen.wallpaper.wxshow.vm;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RomUtils;
import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionFixUtils;

/**
 * 来电秀壁纸所需的权限：与权限页（LazyWxShowPermissionActivity）返回 RESULT_OK 的条件相同
 */
public class PermissionsViewModel {

    /** 权限都在时 onGranted，否则 onDenied（由调用方去权限页开启） */
    public void requestPermissions(Activity activity, PermissionUtils.SimpleCallback callback) {
        boolean granted;
        if (RomUtils.isHuawei()) {
            granted = PermissionFixUtils.hasFloatWindowPermission(activity);
        } else {
            // && short-circuits, so the later checks are skipped once one fails.
            granted = PermissionFixUtils.hasBackgroundPermission()
                    && PermissionFixUtils.isPermissionGranted(activity)
                    && PermissionFixUtils.hasFloatWindowPermission(activity);
        }
        // The callback runs once, synchronously, on the calling thread.
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
