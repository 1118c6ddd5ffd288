/*
 * First stage of the detail-panel animation, attached to the icon's shrink. It carries the panel's
 * target X and the four counter values from hideIconAndShowDetail. When the shrink ends, it slides
 * the panel to that X over 800 ms and hands itself to a DetailShowListener, which then starts the
 * counters.
 */
package com.xm.ark.adcore.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DetailSlideListener extends AnimatorListenerAdapter {
    final DayRewardFloatView floatView;
    final int targetX;
    final int startRewardCoin;
    final int curRewardCoin;
    final int startTotalCoin;
    final int curTotalCoin;

    DetailSlideListener(DayRewardFloatView floatView, int targetX, int startRewardCoin, int curRewardCoin, int startTotalCoin, int curTotalCoin) {
        this.floatView = floatView;
        this.targetX = targetX;
        this.startRewardCoin = startRewardCoin;
        this.curRewardCoin = curRewardCoin;
        this.startTotalCoin = startTotalCoin;
        this.curTotalCoin = curTotalCoin;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (floatView.detailView == null) {
            return;
        }
        // Cancels any slide still running on the panel, such as a hide started by resetIconTask,
        // before starting this one.
        floatView.detailView.animate().cancel();
        floatView.detailView.animate()
                .translationX(targetX)
                .setDuration(800)
                .setListener(new DetailShowListener(this))
                .start();
    }
}
