/*
 * Second stage of the detail-panel animation: it makes the panel visible when its slide-in starts,
 * then, when the slide ends, starts the counter animation with the values carried by the
 * DetailSlideListener that created it.
 */
package com.xm.ark.adcore.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DetailShowListener extends AnimatorListenerAdapter {
    final DetailSlideListener slideListener;

    DetailShowListener(DetailSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        slideListener.floatView.detailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (slideListener.floatView.detailView != null) {
            // Counting starts only after the slide finishes, so the numbers animate in full view.
            slideListener.floatView.detailView.setRewardData(
                    slideListener.startRewardCoin, slideListener.curRewardCoin, slideListener.startTotalCoin, slideListener.curTotalCoin);
        }
    }
}
