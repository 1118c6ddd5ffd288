/*
 * Device id provider that passes its fixed service package name to the base class.
 */
package com.bytedance.applog;

public final class SamsungDeviceIdProvider extends DeviceIdServiceProvider {

    public SamsungDeviceIdProvider() {
        super("com.samsung.android.deviceidservice");
    }
}
