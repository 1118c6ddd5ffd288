package com.bytedance.applog;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AppLog SDK's event verification (not served; the real one reports to the
 * vendor's verify console): keeps the names of the events it was given to verify.
 */
public class EventVerifier {

    private static final List<String> verifiedEvents = new ArrayList<>();

    public static synchronized boolean verify(@Nullable Object context, String eventName) {
        if (eventName == null || eventName.isEmpty()) {
            return false;
        }
        verifiedEvents.add(eventName);
        return true;
    }

    public static synchronized List<String> getVerifiedEvents() {
        return new ArrayList<>(verifiedEvents);
    }
}
