/*
 * Builds single-property event payloads and gives access to the shared StatisticsManager.
 */
package com.xm.ark.statistics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {

    /** An event's name with one property, for {@code AdContextProvider.sendEvent}. */
    public static class EventParams {
        public final String eventName;
        public final JSONObject properties = new JSONObject();

        EventParams(String eventName) {
            this.eventName = eventName;
        }
    }

    /**
     * A null key makes put throw, so the event comes back with empty properties instead of
     * failing.
     */
    public static EventParams buildParams(String eventName, String key, String value) {
        EventParams params = new EventParams(eventName);
        try {
            params.properties.put(key, value);
        } catch (JSONException e) {
            // a null key: the event goes without it
        }
        return params;
    }

    /**
     * Returns the same process-wide instance on every call; getInstance does not use the context.
     */
    public static StatisticsManager getTracker(Context context) {
        return StatisticsManager.getInstance(context);
    }
}
