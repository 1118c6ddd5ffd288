package com.bytedance.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Stand-in for the AppLog SDK's event observer (not served): the two callbacks EventDispatcher fans out.
 */
public interface EventListener {

    void onEventV3(@NonNull String event, @Nullable JSONObject params);

    void onEventWithParams(@NonNull String category, @NonNull String tag, String label, long value, long extValue, String extJson);
}
