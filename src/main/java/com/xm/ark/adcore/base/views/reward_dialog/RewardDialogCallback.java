package com.xm.ark.adcore.base.views.reward_dialog;

/**
 * What a reward dialog's content asks of its dialog.
 */
public interface RewardDialogCallback {

    void dismiss();

    void dismissDialog();

    boolean isAutoDismiss();

    void trackEvent(String eventName);

    void finishActivity();

    /** Opens the recommended module's protocol. */
    void openProtocol(String protocol);

    /** The recommended module was opened. */
    default void onRecommendOpened() {
    }

    /** Whether the play that opened the dialog gave a reward. */
    default boolean isRewarded() {
        return false;
    }
}
