/*
 * Wraps a VideoDialogRewardActivity so that its reward-dismiss handler can be passed around as a
 * no-argument callback that returns null.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.UnitCallback;

public final class VideoRewardDismissTask implements UnitCallback {

    public final VideoDialogRewardActivity activity;

    public VideoRewardDismissTask(VideoDialogRewardActivity videoDialogRewardActivity) {
        this.activity = videoDialogRewardActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onRewardDismiss();
        return null;
    }
}
