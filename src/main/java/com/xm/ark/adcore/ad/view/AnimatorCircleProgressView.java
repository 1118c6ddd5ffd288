/*
 * Draws a ring progress indicator as a stroked arc with rounded ends. The arc starts at the top
 * and sweeps clockwise by progress times 360 degrees. Its bounds are inset by half the stroke
 * width, so the stroke stays inside the view. A caller hands in the ValueAnimator that drives it
 * and feeds values through setProgress, which redraws the view. The view pauses that animator
 * while its window is hidden and resumes it when the window is visible again.
 */
package com.xm.ark.adcore.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.obraren.step_obraren.StringDecoder;

/**
 * 环形进度条
 */
public class AnimatorCircleProgressView extends View {

    /**
     * This animator is owned by the caller: the view only pauses and resumes it, and never starts
     * or ends it.
     */
    private ValueAnimator animator;

    /**
     * 当前进度值
     * 范围 [0,1]
     */
    private float progress = 0f;

    private final Paint paint = new Paint();
    /**
     * Insets the arc's bounds by half the stroke so the stroke isn't clipped at the view's edge.
     * It stays 0 until setProcessWidth is called.
     */
    private float strokeHalfWidth;

    public AnimatorCircleProgressView(Context context) {
        this(context, null);
    }

    public AnimatorCircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatorCircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AnimatorCircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // At full progress no arc is drawn; only a transparent fill is drawn, so the finished ring
        // leaves the view empty.
        if (progress == 1) {
            canvas.drawColor(Color.TRANSPARENT);
            return;
        }
        // 由此处可以看出，进度开始是从上方起始顶部处
        canvas.drawArc(strokeHalfWidth, strokeHalfWidth, getMeasuredWidth() - strokeHalfWidth, getMeasuredHeight() - strokeHalfWidth,
                -90f, 360f * progress, false, paint);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Resumes only an animator that was paused, so one that was never started stays idle.
            if (animator != null && animator.isPaused()) {
                animator.resume();
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
        } else {
            // isStarted is true from start(), even during a start delay, so a delayed animator is
            // paused too.
            if (animator != null && animator.isStarted()) {
                animator.pause();
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public void setProgress(@FloatRange(from = 0, to = 1) float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public void setProcessColor(@ColorInt int color) {
        if (paint == null) {
            return;
        }
        paint.setColor(color);
    }

    // 设置进度条的宽度
    public void setProcessWidth(float strokeWidth) {
        if (paint == null) {
            return;
        }
        paint.setStrokeWidth(strokeWidth);
        // The inset is read back from the paint rather than taken from the argument. For example,
        // a width of 8 insets the arc by 4 on every side.
        strokeHalfWidth = paint.getStrokeWidth() / 2f;
    }

}
