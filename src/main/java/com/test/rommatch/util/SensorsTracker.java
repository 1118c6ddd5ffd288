/*
 * Builds JSON property objects and sends them as events through the shared Sensors Analytics SDK
 * instance, always by way of track, which drops events with an empty name. Several methods attach
 * the device model, the OS release and the ROM version held by RomPermissionManager, together with
 * a flag telling whether that version was set. trackAutoGrantResult also adds the persisted launch
 * count from SpCounter. The ROM-based methods first translate a ROM type through mapRomCode and
 * send nothing when it yields 0.
 */
package com.test.rommatch.util;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {



    public static void trackStringPair(String eventName, String floatEventName) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), eventName);
            jSONObject.put(StringDecoder.decode(""), floatEventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(StringDecoder.decode(""), jSONObject);
    }

    public static void trackRomEvent(int eventType, boolean overlay) {
        int code = mapRomCode(eventType);
        // Unknown types map to 0 and are skipped. For example, type 7 sends nothing, while type 31
        // is sent as code 3.
        if (code != 0) {
            trackPermissionEvent(StringDecoder.decode(""), code, overlay);
        }
    }

    public static void trackPermissionEvent(String eventId, int code, boolean overlay) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), DeviceInfo.getModel());
            jSONObject.put(StringDecoder.decode(""), DeviceInfo.getRelease());
            jSONObject.put(StringDecoder.decode(""), code);
            jSONObject.put(StringDecoder.decode(""), overlay);
            String version = RomPermissionManager.getInstance().getRomVersion();
            // A null version is reported as a false flag plus an empty string, so both keys are
            // present either way.
            if (version != null) {
                jSONObject.put(StringDecoder.decode(""), true);
                jSONObject.put(StringDecoder.decode(""), version);
            } else {
                jSONObject.put(StringDecoder.decode(""), false);
                jSONObject.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(eventId, jSONObject);
    }

    public static void trackMapEvent(String eventName, int eventType, String eventStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), eventName);
        map.put(StringDecoder.decode(""), eventType);
        map.put(StringDecoder.decode(""), eventStatus);
        // Built from a Map, so no checked exception arises here; eventType is stored as an
        // Integer.
        JSONObject jSONObject = new JSONObject(map);
        track(StringDecoder.decode(""), jSONObject);
    }

    public static void trackAutoGrantResult(boolean success, boolean t2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), success);
            jSONObject.put(StringDecoder.decode(""), t2);

            // Reads SharedPreferences through RomPermissionManager's app context, so it depends on
            // init having run.
            jSONObject.put(StringDecoder.decode(""), SpCounter.getLaunchCount());
            jSONObject.put(StringDecoder.decode(""), DeviceInfo.getModel());
            jSONObject.put(StringDecoder.decode(""), DeviceInfo.getRelease());
            String version = RomPermissionManager.getInstance().getRomVersion();
            if (version != null) {
                jSONObject.put(StringDecoder.decode(""), true);
                jSONObject.put(StringDecoder.decode(""), version);
            } else {
                jSONObject.put(StringDecoder.decode(""), false);
                jSONObject.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(StringDecoder.decode(""), jSONObject);
    }

    public static void trackStringTriple(String eventName, String floatEventName, String t3) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), eventName);
            jSONObject.put(StringDecoder.decode(""), floatEventName);
            jSONObject.put(StringDecoder.decode(""), t3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(StringDecoder.decode(""), jSONObject);
    }

    public static void trackRomStatus(int eventType, boolean overlay) {
        int code = mapRomCode(eventType);
        if (code != 0) {
            trackPermissionEvent(StringDecoder.decode(""), code, overlay);
        }
    }


    // 上报自定义事件
    public static void track(String eventId, JSONObject jsonObject) {
        // Null or empty names are dropped silently; a null object sends the event without
        // properties.
        if (!TextUtils.isEmpty(eventId)) {
            if (jsonObject == null) {
                SensorsDataAPI.sharedInstance().track(eventId);
            } else {
                SensorsDataAPI.sharedInstance().track(eventId, jsonObject);
            }
        }
    }

    /**
     * Translates ROM codes to report codes: 1 to 1, 3 to 2, 31 to 3, 32 to 4, 2 to 5 and 100 to 6.
     * Anything else, including -1, gives 0, which callers treat as nothing to report.
     */
    public static int mapRomCode(int eventType) {
        int result;
        switch (eventType) {
            case 1:
                result = 1;
                break;
            case 2:
                result = 5;
                break;
            case 3:
                result = 2;
                break;
            case 31:
                result = 3;
                break;
            case 32:
                result = 4;
                break;
            case 100:
                result = 6;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }
}
