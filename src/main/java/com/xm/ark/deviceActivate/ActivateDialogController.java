/*
 * Singleton holding a flag for whether activation finished, and showing the privacy message in an
 * AlertDialog. The dialog's confirm button only closes it.
 */
package com.xm.ark.deviceActivate;

import android.app.Activity;
import android.app.AlertDialog;

import com.xm.ark.R;
import com.xm.ark.privacyAgreement.PrivacyAgreement;

/**
 * The device activation's dialogs: whether activation is over, and the privacy dialog.
 */
public class ActivateDialogController {

    private static final ActivateDialogController INSTANCE = new ActivateDialogController();

    /**
     * Starts false; only setActivateFinished changes it.
     */
    private boolean activateFinished;

    public static ActivateDialogController getInstance() {
        return INSTANCE;
    }

    public boolean isActivateFinished() {
        return activateFinished;
    }

    public void setActivateFinished(boolean activateFinished) {
        this.activateFinished = activateFinished;
    }

    public void showPrivacyDialog(Activity activity, PrivacyAgreement privacyAgreement) {
        // A null or finishing Activity can't host a dialog, so nothing is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The message is a fixed string resource; the null click listener means confirming just
        // dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.scenesdk_privacy_message)
                .setPositiveButton(R.string.scenesdk_confirm, null)
                .show();
    }
}
