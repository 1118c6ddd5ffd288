/*
 * Sends each event to every registered listener: a lazily created singleton holds a copy-on-write
 * set, and both callbacks forward their arguments unchanged, in set iteration order.
 */
package com.bytedance.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventDispatcher implements EventListener {

    /**
     * Iteration runs over a snapshot, so listeners added or removed mid-dispatch don't affect the
     * loop in progress; adding a duplicate listener has no effect.
     */
    public final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();

    public static volatile EventDispatcher instance;

    public static EventDispatcher getInstance() {
        // Double-checked locking; volatile makes the instance created inside the lock visible to
        // other threads.
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onEventV3(@NonNull String event, @Nullable JSONObject params) {
        for (EventListener listener : listeners) {
            listener.onEventV3(event, params);
        }
    }

    @Override
    public void onEventWithParams(@NonNull String category, @NonNull String tag, String label, long value, long extValue, String extJson) {
        for (EventListener listener : listeners) {
            listener.onEventWithParams(category, tag, label, value, extValue, extJson);
        }
    }
}
