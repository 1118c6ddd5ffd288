package com.bytedance.applog;

/**
 * Stand-in for the AppLog SDK's OAID provider base (not served): names the vendor service package
 * that the device id is asked from.
 */
public class DeviceIdServiceProvider {

    private final String servicePackageName;

    public DeviceIdServiceProvider(String servicePackageName) {
        this.servicePackageName = servicePackageName;
    }

    public String getServicePackageName() {
        return servicePackageName;
    }
}
