/*
 * Stand-in for the accessibility permission engine (com.imusic.ringshow.accessibilitysuper), outside
 * code that cannot be had. Only the members the app calls, written from its callers:
 * the rule model of this device for an event type: this device's Build facts, and as its event
 * types the codes of the app's permissions.
 */
package com.imusic.ringshow.accessibilitysuper.model;

import android.os.Build;

import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RomPropertyLookup;

public class AccessibilityModel {

    private final int eventType;
    private final int deviceCode;
    private final int[] eventTypes;

    private AccessibilityModel(int eventType, int deviceCode, int[] eventTypes) {
        this.eventType = eventType;
        this.deviceCode = deviceCode;
        this.eventTypes = eventTypes;
    }

    public static AccessibilityModel load(int eventType, int deviceCode) {
        List<AutoPermission> permissions = PermissionProvider.getPermissions();
        int[] types = new int[permissions.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = permissions.get(i).getCode();
        }
        return new AccessibilityModel(eventType, deviceCode, types);
    }

    public boolean isValid() {
        return eventTypes.length > 0;
    }

    public int[] getEventTypes() {
        return eventTypes;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public int getTapDelay() {
        return 1;
    }

    public String getRomVersion() {
        return RomPropertyLookup.getSystemProperty("ro.build.display.id", Build.DISPLAY);
    }

    public String getAccessibilityVersion() {
        return String.valueOf(deviceCode);
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getAppVersion() {
        return null;
    }

    public String getContentDescription() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public String getEventType() {
        return String.valueOf(eventType);
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getClassName() {
        return null;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getScreenType() {
        return null;
    }

    public String getRootPackage() {
        return null;
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public String getProductName() {
        return Build.PRODUCT;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getProcessName() {
        return null;
    }

    public String getWindowTitle() {
        return null;
    }

    public String getNodeId() {
        return null;
    }

    public String getViewId() {
        return null;
    }

    public String getServiceName() {
        return null;
    }

    public Map<Integer, String> getLayoutNames() {
        return new HashMap<>();
    }

    public Map<Integer, String> getResourceIds() {
        return new HashMap<>();
    }

    public Map<Integer, String> getButtonTexts() {
        return new HashMap<>();
    }

    public Map<Integer, String> getIndexMap() {
        return new HashMap<>();
    }

    public Map<Integer, String> getViewTextMap() {
        return new HashMap<>();
    }
}
