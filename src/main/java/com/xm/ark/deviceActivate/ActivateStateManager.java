package com.xm.ark.deviceActivate;


import java.util.HashMap;
import java.util.Map;

/**
 * The device's activation state: which activation tasks ran, with their extra data.
 */
public class ActivateStateManager {

    private static final ActivateStateManager INSTANCE = new ActivateStateManager();

    private boolean checkDisabled;
    private final Map<String, String> activated = new HashMap<>();

    public static ActivateStateManager getInstance() {
        return INSTANCE;
    }

    /** Whether the post-activation checks are switched off. */
    public boolean isCheckDisabled() {
        return checkDisabled;
    }

    /** Keeps that the task activated, with its extra data. */
    public synchronized void recordActivated(String taskName, String ext) {
        activated.put(taskName, ext == null ? "" : ext);
    }

    /** The extra data the task activated with in this run, null when it didn't. */
    public synchronized String getActivated(String taskName) {
        return activated.get(taskName);
    }
}
