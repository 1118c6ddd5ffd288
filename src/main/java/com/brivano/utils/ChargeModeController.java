/*
 * Applies charge modes by changing screen brightness and Bluetooth, and restores them afterwards.
 * Static fields are shared across calls: a flag that latches once write-settings permission is
 * seen, a count of permission prompts, and a flag ensuring the pre-change brightness, Wi-Fi and
 * Bluetooth state is captured into ChargeSettings only once per process. Restore mode 3 writes
 * that captured brightness and Bluetooth state back and resets the stored mode to 0.
 */
package com.brivano.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.ToastUtils;

public class ChargeModeController {

    /**
     * Latches true the first time permission is seen and is never reset here, so later calls do
     * not re-check it.
     */
    private static boolean writeSettingsGranted;
    private static int redirectCount;
    /**
     * Once set, later calls skip the snapshot, so restore returns to the state from before the
     * first applyMode call.
     */
    private static boolean statusSaved;

    /**
     * Reads the capacity reflectively from the internal PowerProfile class. Any failure is printed
     * and gives 0, and the double result is truncated, so 3000.7 becomes 3000.
     */
    public  static int getBatteryCapacity(Context context) {
        double batteryCapacity = 0.0;
        try {
            Object mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class)
                    .newInstance(context);
            batteryCapacity = (double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) batteryCapacity;
    }

    public static void setBluetoothEnabled(boolean enable) {
        // Uses the application context from Utils.getApp(), so no caller context is needed.
        BluetoothManager bluetoothManager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (enable) {
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();
        }
    }

    public static boolean isBluetoothEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return  bluetoothAdapter.isEnabled();
    }

    private static void disableBluetooth() {
        setBluetoothEnabled(false);
    }

    // mode: 0 = normal, 1 = fast, 2 = sleep, 3 = restore
    public static void applyMode(Context context, int mode) {
        // Set before any early return, so it is true even when a sleep request gives up.
        ChargeSettings.getInstance().setSettingsLoaded(true);
        BrightnessHelper brightnessHelper = new BrightnessHelper();
        if (brightnessHelper.canWriteSettings(context)) {
            writeSettingsGranted = true;
        } else {
            // Only sleep mode prompts for permission, and it casts context to Activity, so callers
            // must pass an Activity in that case. Other modes continue without prompting.
            if (mode == 2) {
                // Without permission, the first two sleep calls raise the count to 1 and then 2
                // and show the prompt; from the third call on, the method returns before changing
                // anything.
                if (redirectCount >= 2) {
                    return;
                }
                redirectCount++;
                brightnessHelper.requestWriteSettings((Activity) context);
            }
        }
        // The snapshot is taken before the switch below so it records the values as they were
        // before this mode changes them.
        if (!statusSaved) {
            // 充电之前保存一份充电之前开关和亮度相关参数
            ChargeSettings.getInstance().updateStatus(brightnessHelper.getBrightness(context),
                    NetworkUtils.getWifiEnabled(), isBluetoothEnabled());
            statusSaved = true;
        }
        switch (mode) {
            case 0: {
                // If the latch is unset, the user only sees a toast and brightness is left
                // unchanged, but Bluetooth is still restored.
                if (writeSettingsGranted) {
                    // 使用之前保存的亮度
                    brightnessHelper.setBrightness(context, ChargeSettings.getInstance().getBrightness());
                }else {
                    ToastUtils.showToast(context, "请确认是否授予系统设置权限以修改亮度！");
                }
                setBluetoothEnabled(ChargeSettings.getInstance().isBluetoothEnabled());
            } break;
            case 1: {
                // Fast mode changes only Bluetooth; brightness is left as it is.
                disableBluetooth();
            }
            break;
            case 2:
                if (writeSettingsGranted) {
                    // Sleep sets the lowest brightness level, 0.
                    brightnessHelper.setBrightness(context, 0);
                } else {
                    ToastUtils.showToast(context, "请确认是否授予系统设置权限以修改亮度！");

                }
                disableBluetooth();
                break;
            case 3:
                // 恢复之前的亮度和蓝牙开关状态
                if (writeSettingsGranted) {
                    brightnessHelper.setBrightness(context, ChargeSettings.getInstance().getBrightness());
                }

                setBluetoothEnabled(ChargeSettings.getInstance().isBluetoothEnabled());
                // 重置
                ChargeSettings.getInstance().setMode(0);
                break;
        }
    }
}
