package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * The code under which the accessibility rules of this device's model are kept.
 */
public class DeviceCodeProvider {

    private static DeviceCodeProvider instance;
    private int deviceCode;

    private DeviceCodeProvider() {
    }

    public static synchronized DeviceCodeProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceCodeProvider();
        }
        return instance;
    }

    /**
     * A non-negative code from the manufacturer and model; refresh computes it again.
     */
    public int getDeviceCode(boolean refresh) {
        if (deviceCode == 0 || refresh) {
            deviceCode = (Build.MANUFACTURER + ":" + Build.MODEL).hashCode() & 0x7FFFFFFF;
        }
        return deviceCode;
    }
}
