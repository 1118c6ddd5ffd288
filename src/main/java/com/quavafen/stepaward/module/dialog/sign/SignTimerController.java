/*
 * Process-wide singleton holding one flag for whether the sign tab is visible. getInstance is
 * synchronized, so concurrent first calls still create a single instance. The flag starts false
 * and is not persisted.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

/**
 * 签到计时：随福利标签的可见性开始与暂停
 */
public class SignTimerController {

    private static SignTimerController instance;

    private boolean signTabVisible;

    private SignTimerController() {
    }

    public static synchronized SignTimerController getInstance(Context context) {
        if (instance == null) {
            instance = new SignTimerController();
        }
        return instance;
    }

    public void setSignTabVisible(boolean visible) {
        signTabVisible = visible;
    }

    public boolean isSignTabVisible() {
        return signTabVisible;
    }
}
