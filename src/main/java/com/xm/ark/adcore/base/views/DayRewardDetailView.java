/*
 * Floating panel that animates two coin counters, the current reward and the running total, from
 * start values to target values. setRewardData stores both ranges and starts a 700 ms linear
 * animator. On each frame the animator interpolates both numbers with the same fraction. When it
 * ends, it notifies the registered AnimEndListener, which is how the owning float view knows when
 * to hide the panel again.
 */
package com.xm.ark.adcore.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xm.ark.R;

public class DayRewardDetailView extends RelativeLayout {

    /** 当前奖励的金币 */
    private int curRewardCoin;

    /** 累计的金币数量 */
    private int curTotalCoin;

    private TextView extraRewardTV;
    private TextView totalCoinTV;

    /**
     * One evaluator shared by both counters; IntEvaluator gives (int)(start + fraction × (end −
     * start)).
     */
    private IntEvaluator intEvaluator = new IntEvaluator();
    private int startRewardCoin;

    private int startTotalCoin;
    private ValueAnimator animator;

    private AnimEndListener animListener;

    private View detailTextLayout;

    public DayRewardDetailView(Context context) {
        this(context, null);
    }

    public DayRewardDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.scenesdk_day_reward_detail_float_layout, this, true);
        bindViews();
    }

    private void startCountAnim() {
        if (animator == null) {
            // Created once and reused; it runs 0→1 only to drive the fraction, since the real
            // values are read from fields on each frame.
            animator = ObjectAnimator.ofInt(0, 1);
            animator.setDuration(700);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(valueAnimator -> updateCounters(valueAnimator));

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // ValueAnimator also calls onAnimationEnd after a cancel, so the listener
                    // fires on cancellation as well.
                    if (animListener != null) {
                        animListener.onEnd();
                    }
                }
            });
        }

        // A running animation is not restarted, but the new targets already stored in the fields
        // are picked up on its remaining frames.
        if (!animator.isRunning()) {
            animator.start();
        }

    }

    private void bindViews() {
        extraRewardTV = findViewById(R.id.extra_reward);
        totalCoinTV = findViewById(R.id.total_coin);
        detailTextLayout = findViewById(R.id.detail_text_layout);
    }

    private void updateCounters(ValueAnimator valueAnimator) {
        // Example: start 100, target 160, fraction 0.5 gives 100 + 0.5 × 60 = 130.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        int rewardCoin = intEvaluator.evaluate(animatedFraction,
                startRewardCoin, curRewardCoin);
        extraRewardTV.setText(String.valueOf(rewardCoin));

        int totalCoin = intEvaluator.evaluate(animatedFraction,
                startTotalCoin, curTotalCoin);
        totalCoinTV.setText(String.valueOf(totalCoin));
    }

    /**
     * Fields must be set before startCountAnim, because the first animation frame reads them.
     */
    public void setRewardData( int startRewardCoin, int curRewardCoin, int startTotalCoin, int curTotalCoin) {
        this.curRewardCoin = curRewardCoin;
        this.curTotalCoin = curTotalCoin;
        this.startRewardCoin = startRewardCoin;
        this.startTotalCoin = startTotalCoin;
        startCountAnim();
    }

    public int getCurRewardCoin() {
        return curRewardCoin;
    }

    public int getCurTotalCoin() {
        return curTotalCoin;
    }

    /**
     * Facing right mirrors the whole panel by rotating it 180° on Y, and rotates the text layout
     * another 180° so the two turns cancel and the numbers still read normally.
     */
    public void setFacingLeft(boolean isLeft) {
        if (isLeft) {
            setRotationY(0);
            detailTextLayout.setRotationY(0);
        } else {
            setRotationY(180);
            detailTextLayout.setRotationY(180);
        }
    }

    public void setAnimListener(AnimEndListener animListener) {
        this.animListener = animListener;
    }

    /**
     * Only stores the target without animating; the float view uses this to seed the local coin
     * count it later compares with the server value.
     */
    public void setCurTotalCoin(int curTotalCoin) {
        this.curTotalCoin = curTotalCoin;
    }

    public interface AnimEndListener {
        void onEnd();
    }
}
