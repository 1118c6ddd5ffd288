/*
 * Holds one process-wide instance, created lazily by double-checked locking, that stores the
 * account's cancellation flags and the time of its cancel request.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

/**
 * The SDK's ad state: here, the account's cancellation state.
 */
public class AdController {

    /**
     * Volatile, so a thread that sees it non-null also sees the constructed object.
     */
    private static volatile AdController instance;

    private boolean cancelAccount;
    private boolean canCancel;
    private long applyCancelTime;

    private AdController() {
    }

    public static AdController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces all three values together.
     */
    public void setCancelAccountState(boolean cancelAccount, boolean canCancel, long applyCancelTime) {
        this.cancelAccount = cancelAccount;
        this.canCancel = canCancel;
        this.applyCancelTime = applyCancelTime;
    }
}
