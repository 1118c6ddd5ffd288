package com.xm.ark.deviceActivate;

/**
 * The device's activation state (smallest form for the views' part; the ad core owns it).
 */
public class ActivateStateManager {

    private static final ActivateStateManager INSTANCE = new ActivateStateManager();

    private boolean checkDisabled;

    public static ActivateStateManager getInstance() {
        return INSTANCE;
    }

    /** Whether the post-activation checks are switched off. */
    public boolean isCheckDisabled() {
        return checkDisabled;
    }
}
