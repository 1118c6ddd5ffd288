/*
 * A lazily created singleton that turns event properties into a JSONObject and passes each event
 * to SensorsDataAPI's shared instance.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK's event tracking: hands events to Sensors Analytics.
 */
public class StatisticsManager {

    private static volatile StatisticsManager instance;

    private StatisticsManager() {
    }

    /**
     * Double-checked locking on the volatile field creates one instance even under concurrent
     * first calls; the context is not used.
     */
    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null map sends empty properties; if put rejects any entry, such as a null key, the whole
     * event is dropped.
     */
    public void trackEvent(String eventName, Map<String, ?> properties) {
        JSONObject json = new JSONObject();
        try {
            if (properties != null) {
                for (Map.Entry<String, ?> entry : properties.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            return;
        }
        trackEvent(eventName, json);
    }

    public void trackEvent(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }
}
