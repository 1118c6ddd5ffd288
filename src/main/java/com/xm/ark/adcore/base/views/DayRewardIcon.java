/*
 * Draws a reward icon whose gold-icon child keeps sliding up into place with a bounce, beside a
 * coin-count text. The icon is clipped to the view's area above a 24dp bottom strip. startBounce
 * builds one ValueAnimator on first use, and each of its updates turns the animated fraction into
 * slideOffset and invalidates the view. drawChild then sends only the gold icon through
 * drawMaskedChild, which shifts it down by slideOffset and clips it to bounds. Each run posts a
 * replay three seconds after it ends, so the bounce loops until the view is hidden or detached.
 */
package com.xm.ark.adcore.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.R;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 每日奖励icon
 */

public class DayRewardIcon extends RelativeLayout {

    //遮罩
    private Paint maskPaint;
    private Paint clipPaint;
    /**
     * Clip rectangle for the gold icon. onSizeChanged sets it to the full width and to the height
     * minus 24dp, and it stays empty until the first size change.
     */
    private RectF bounds = new RectF();

    private View goldIcon;
    private TextView coinText;

    //动画关联对象
    private static final int iconSize = PxUtils.dip2px(35);
    /**
     * Current downward shift of the gold icon in pixels. It goes from iconSize at fraction 0 to 0
     * at fraction 1.
     */
    private int slideOffset;

    private IntEvaluator intEvaluator = new IntEvaluator();

    public DayRewardIcon(Context context) {
        this(context, null);
    }

    public DayRewardIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.scenesdk_day_reward_icon_layout, this, true);

        //初始化属性
        initViews();
    }

    /**
     * The first layer collects the shifted child. The second layer is composited with DST_IN and
     * draws an opaque rectangle over bounds, so the child stays only where that rectangle covers
     * and any part shifted below bounds is cut off. Restoring to the first count merges both
     * layers back onto the canvas.
     */
    private boolean drawMaskedChild(Canvas canvas, View child, long drawingTime) {
        int layer = canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        int count = canvas.save();
        //绘制需要遮罩的Child
        canvas.translate(0, slideOffset);
        boolean more = super.drawChild(canvas, child, drawingTime);
        // The translation is undone before the mask is drawn, so the mask rectangle stays fixed
        // while the icon moves under it.
        canvas.restoreToCount(count);
        //应用遮罩
        canvas.saveLayer(this.bounds, clipPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(bounds, maskPaint);
        canvas.restoreToCount(layer);
        return more;
    }

    private void initViews() {
        goldIcon = findViewById(R.id.gold_icon);
        coinText = findViewById(R.id.coin_tv);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setStyle(Paint.Style.FILL);

        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        clipPaint.setDither(true);
        clipPaint.setColor(Color.BLACK);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    private void updateOffset(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // IntEvaluator returns (int)(start + fraction * (end - start)). With iconSize at 105px, a
        // fraction of 0.5 gives 52. The bounce interpolator briefly pulls the fraction back below
        // 1 near the end, so the icon dips again before it settles.
        slideOffset = intEvaluator.evaluate(fraction, iconSize, 0);
        invalidate();
    }

    //-----------------------------------View动画----------------------------------------------------
    //value动画
    private ValueAnimator bounceAnimator;

    /**
     * The animator is built only on the first call and started only when it is idle, so repeated
     * calls from visibility changes and replays never stack runs.
     */
    public void startBounce() {
        if (bounceAnimator == null) {
            bounceAnimator = ObjectAnimator.ofFloat(0, 1);
            bounceAnimator.setInterpolator(new BounceInterpolator());
            bounceAnimator.setDuration(1000);
            bounceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onAnimationEnd also fires when the animator is cancelled, so a cancel posts
                    // a replay too. The callers that cancel remove that callback afterwards.
                    postDelayed(replayRunnable, 3000);
                }
            });
            bounceAnimator.addUpdateListener(animation -> updateOffset(animation));
        }
        if (bounceAnimator != null && !bounceAnimator.isRunning()) {
            bounceAnimator.start();
        }
    }

    private Runnable replayRunnable = new Runnable() {
        @Override
        public void run() {
            startBounce();
        }
    };

    //-----------------------------------View回调----------------------------------------------------

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == goldIcon) {
            return drawMaskedChild(canvas, child, drawingTime);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The cancel comes before the callback removal because cancelling triggers onAnimationEnd,
        // which posts replayRunnable. The removal that follows clears that post.
        if (bounceAnimator != null && bounceAnimator.isRunning()) {
            bounceAnimator.cancel();
        }
        if (replayRunnable != null) {
            removeCallbacks(replayRunnable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingBottom = PxUtils.dip2px(24);
        // For example, a height of 200px with 24dp at 72px gives bounds a vertical span of 0 to
        // 128.
        bounds.set(0, 0, w, h - paddingBottom);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Showing the view restarts the loop, and any other visibility stops it the same way as on
        // detach.
        if (visibility == VISIBLE) {
            startBounce();
        } else {
            if (null != bounceAnimator && bounceAnimator.isRunning()) {
                bounceAnimator.cancel();
            }
            if (null != replayRunnable) {
                this.removeCallbacks(replayRunnable);
            }
        }
    }

    /**
     * 设置奖励金币数
     */
    public void setReward(int reward) {
        if (coinText != null) {
            // A positive reward is formatted into the text, and zero or a negative reward clears
            // it.
            coinText.setText(reward > 0 ? String.format(StringDecoder.decode(""), reward) : "");
        }
    }
}
