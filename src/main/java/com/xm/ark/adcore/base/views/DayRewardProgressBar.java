/*
 * Shows a reward progress bar with a maximum-reward label and a current-reward label that moves
 * along the bar. setRewardProgress updates the texts and stores a whole-number percent. drawChild
 * uses that percent to shift the current-reward label so its centre sits over the matching point
 * of the bar's width. The child views are found in onFinishInflate, so the layout must supply
 * them, and setRewardProgress needs that step to have run first.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm.ark.R;

/**
 * 每日奖励进度条
 */

public class DayRewardProgressBar extends RelativeLayout {

    private TextView progressText;
    private ProgressBar progressBar;
    private TextView maxRewardText;

    private int progressPercent;

    public DayRewardProgressBar(Context context) {
        this(context, null);
    }

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绘制指示当前进度的TextView
     */
    private boolean drawProgressChild(Canvas canvas, View child, long drawingTime) {
        // For a 600px bar at 50 percent and an 80px-wide label, progressEnd is 300 and center is
        // 40, so the label moves 260px right of its laid-out position.
        int progressEnd = progressBar.getWidth() * progressPercent / 100;
        int center = progressText.getWidth() / 2;

        canvas.save();
        canvas.translate(progressEnd - center, 0);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    //-----------------------------------View回调----------------------------------------------------

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == progressText) {
            return drawProgressChild(canvas, child, drawingTime);
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    //-----------------------------------对外接口----------------------------------------------------

    /**
     * 设置进度百分比
     *
     * @param targetReward  总共的可奖励的金币数，如1000
     * @param currentReward 当前已奖励的金币数，如500
     */
    public void setRewardProgress(int targetReward, int currentReward) {
        // Negative inputs are clamped to 0. If either value is 0 the percent is 0, which also
        // avoids dividing by zero.
        targetReward = Math.max(targetReward, 0);
        currentReward = Math.max(currentReward, 0);
        maxRewardText.setText(String.valueOf(targetReward));
        //计算进度
        progressPercent = currentReward > 0 && targetReward > 0 ? 100 * currentReward / targetReward : 0;
        progressBar.setProgress(progressPercent);
        progressText.setText(String.valueOf(currentReward));
        // The redraw makes drawChild move the label to the new percent.
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = findViewById(R.id.day_reward_progress_bar);
        progressText = findViewById(R.id.progress_tv);
        maxRewardText = findViewById(R.id.max_reward_tv);
    }
}
