/*
 * Reads and writes the system screen brightness and brightness mode through Settings.System, and
 * checks or requests the write-settings permission those writes need from Android 6.0 (API 23) on.
 * setBrightness switches to manual mode before writing the level. requestWriteSettings asks the
 * user through an alert whose positive button opens the system permission page.
 */
package com.brivano.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BrightnessHelper {

    public boolean setAutoBrightness(Context context, boolean autoBrightness) {
        // Returns the success flag from Settings.System.putInt.
        return Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                autoBrightness ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC :
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public void setBrightness(Context context, int brightness) {
        // 先关闭自动亮度模式
        setAutoBrightness(context, false);

        // Manual mode is set first so that automatic adjustment does not replace the level written
        // here. That call's result is not checked.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // The value is written as given, with no clamping; 0 is the lowest level.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        // Notifies observers registered on the brightness URI that the value has changed.
        resolver.notifyChange(uri, null);
    }


    /**
     * 获取当前系统亮度值
     */
    public int getBrightness(Context context) {
        // Falls back to 125 when the setting has no stored value.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    // 检查是否有写系统设置权限
    public boolean canWriteSettings(Context context) {
        // Settings.System.canWrite exists only from API 23; below that, writing is governed by the
        // manifest permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        }
        return true; // 6.0以前默认有权限
    }

    // 请求写系统设置权限
    public void requestWriteSettings(Activity activity) {
        // Does nothing below API 23 or when the permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setTitle("请开启修改屏幕亮度权限");
                builder.setMessage("请点击允许开启");
                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(activity, "您已拒绝修系统Setting的屏幕亮度权限", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system write-settings page for this package. The result
                        // arrives in the activity's onActivityResult with request code 1000, which
                        // this helper does not handle.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivityForResult(intent, 1000);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                // Not cancelable, so the user has to choose one of the two buttons.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

}
