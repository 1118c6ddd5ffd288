/*
 * Classes a device as fast from its total RAM and CPU core count.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 设备性能判断
 */
public class DeviceHelper {

    /**
     * 4 GiB, or 4 294 967 296 bytes. The long literal keeps the product from overflowing int.
     */
    private static final long FAST_DEVICE_MEMORY = 4L * 1024 * 1024 * 1024;

    /** 内存不少于 4G 且至少 4 核视为快设备 */
    public static boolean isFastDevice() {
        ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Both limits must hold: 6 GiB with 8 cores is fast, 8 GiB with 2 cores is not.
        return info.totalMem >= FAST_DEVICE_MEMORY && Runtime.getRuntime().availableProcessors() >= 4;
    }
}
