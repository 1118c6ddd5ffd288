/*
 * Sends events to Sensors Analytics, building a JSON properties object from alternating key and
 * value arguments.
 */
package com.quavafen.stepaward.base.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打点：事件交给神策统计
 */
public class EventTracker {

    public static void track(String event, String key1, String value1, String key2, String value2) {
        trackEvent(event, key1, value1, key2, value2);
    }

    /** 事件名加成对的属性名、属性值 */
    public static void trackEvent(String event, Object... keyValues) {
        try {
            JSONObject properties = new JSONObject();
            // Arguments are read two at a time, and a trailing unpaired one is ignored; for
            // example (a, 1, b) sends only a=1.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Keys must be Strings, otherwise the cast throws ClassCastException to the
                // caller.
                properties.put((String) keyValues[i], keyValues[i + 1]);
            }
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the event is not sent.
            e.printStackTrace();
        }
    }
}
