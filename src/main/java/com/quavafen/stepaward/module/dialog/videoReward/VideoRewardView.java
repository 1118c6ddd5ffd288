/*
 * The view contract that the reward presenter calls once its report request ends.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import com.quavafen.stepaward.base.activity.BaseView;

public interface VideoRewardView extends BaseView {
    void onRewardDone();
}
