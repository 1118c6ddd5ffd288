/*
 * Device id provider that passes its fixed service package name to the base class.
 */
package com.bytedance.applog;

public final class ZuiDeviceIdProvider extends DeviceIdServiceProvider {

    public ZuiDeviceIdProvider() {
        super("com.zui.deviceidservice");
    }
}
