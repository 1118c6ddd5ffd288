/*
 * Declares what callers may ask of the host: its activity, on/off switches for refresh, lifecycle,
 * reload-on-login and back handling, action buttons, reload and close.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;

public interface WebPageHost {
    Activity getActivity();
    void enablePullToRefresh(boolean enable);
    void enableOnResumeOnPause(boolean enable);
    void setActionButtons(String buttons);
    void reload();
    void enableReloadWhenLogin(boolean enable);
    void close();

    void enableOnBackPressed(boolean enable);

}
