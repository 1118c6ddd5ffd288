/*
 * Draws a ring progress indicator: a full background circle, plus a foreground arc that starts at
 * the top and sweeps in proportion to progress from 0 to 100. setProgress draws a value directly.
 * setProgressWithAnim stores a target and posts an animation start, and the animator then moves
 * currentProgress toward the target at a bounded rate. If an animation ends short of the target,
 * another is posted. The first time animated progress reaches 100, the runnable from
 * setCompleRunnable runs. onSizeChanged must run before onDraw, because it creates the rectangle
 * the arcs are drawn in.
 */
package com.xm.ark.adcore.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.xm.ark.R;

public class CircleProgressView extends View {

    /**
     * 目标进度
     */
    private float targetProgress = 0;
    /**
     * 当前显示的进度
     */
    private float currentProgress = 0;
    /**
     * 进度到达 100% 时执行的回调
     */
    private Runnable completeRunnable;
    /**
     * Set once the complete runnable has run; nothing here resets it, so the runnable fires at
     * most once per view.
     */
    private boolean completed;
    /**
     * 处理 onUpdate 方法的上一次的值
     */
    private float lastAnimatedValue = 0;

    private int viewWidth;
    private int viewHeight;

    /**
     * 动画控制器
     */
    private ValueAnimator progressAnimator;
    private RectF progressRect;
    private Paint paint;

    private int topColor;
    private int bgColor;
    private float strokeWidth;
    private float sweepAngle;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        bgColor = ta.getColor(R.styleable.CircleProgressView_bgColor, Color.WHITE);
        topColor = ta.getColor(R.styleable.CircleProgressView_topColor, Color.BLACK);
        strokeWidth = ta.getDimension(R.styleable.CircleProgressView_strokeWidth, 6.f);
        ta.recycle();

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Does nothing while an animation is running; a target set meanwhile is picked up by that
     * animation, or by the restart posted when it ends.
     */
    private void startAnimation() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            return;
        }
        lastAnimatedValue = 0;
        // Each run covers 20 progress units in 3000 ms, so going from 0 to a target of 100 takes
        // five runs, about 15 s; a nearer target is reached sooner and then held.
        progressAnimator = ObjectAnimator.ofFloat(0, 20.f);
        progressAnimator.setDuration(3000);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后判断是否进度与当前进度不同，是则重新开一个动画
                if (currentProgress < targetProgress) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 本帧的动画值
                float animatedValue = (float) animation.getAnimatedValue();
                // Progress advances by the animator's change since the last frame, not by its
                // absolute value; e.g. frames at 4.0 and then 4.6 add 0.6.
                float limitDx = animatedValue - lastAnimatedValue;
                if (currentProgress + limitDx > targetProgress) {
                    // 超出目标进度时停在目标进度
                    currentProgress = targetProgress;
                    setProgress(currentProgress);
                } else {
                    currentProgress += limitDx;
                    setProgress(currentProgress);

                }
                lastAnimatedValue = animatedValue;
                // Completion is checked only for animated progress, so calling setProgress(100)
                // directly does not run the callback.
                if (currentProgress >= 100 && completeRunnable != null && !completed) {
                    completed = true;
                    completeRunnable.run();
                }
            }
        });
        progressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bgColor);
        // The background ring covers a full 360 degrees; the foreground starts at -90 degrees, the
        // top of the circle, and sweeps clockwise.
        canvas.drawArc(progressRect, 0, 360, false, paint);

        paint.setColor(topColor);
        canvas.drawArc(progressRect, -90, sweepAngle, false, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Insetting by half the stroke width keeps the whole stroke inside the view; e.g. a
        // 100x100 view with a 6 px stroke gets a rect from 3,3 to 97,97.
        float l = strokeWidth / 2.f;
        float r = w - strokeWidth / 2.f;
        float t = strokeWidth / 2.f;
        float b = h - strokeWidth / 2.f;
        progressRect = new RectF(l, t, r, b);
    }

    public void setCompleRunnable(Runnable completeRunnable) {
        this.completeRunnable = completeRunnable;
    }

    public void setProgress(@FloatRange(from = 0, to = 100) float progress) {
        // Maps 0 to 100 onto 0 to 360 degrees and caps the sweep at a full circle; e.g. 25 gives
        // 90 degrees.
        sweepAngle = Math.min(360f, progress / 100.f * 360);
        this.invalidate();
    }

    /**
     * Only the target changes here. A target below the current progress takes effect on the first
     * animation frame, because any step overshoots it, so the ring jumps back instead of
     * animating.
     */
    public void setProgressWithAnim(@FloatRange(from = 0, to = 100) float progress) {
        targetProgress = progress;
        post(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        });
    }
}
