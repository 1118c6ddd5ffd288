/*
 * Adapts a VideoDialogRewardActivity into a no-argument callback that calls its onRewardShow
 * handler and returns null.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.UnitCallback;

public final class VideoRewardShowTask implements UnitCallback {

    public final VideoDialogRewardActivity activity;

    public VideoRewardShowTask(VideoDialogRewardActivity videoDialogRewardActivity) {
        this.activity = videoDialogRewardActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onRewardShow();
        return null;
    }
}
