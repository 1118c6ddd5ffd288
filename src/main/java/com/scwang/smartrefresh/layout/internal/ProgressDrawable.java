/*
 * Draws a spinner of twelve rounded bars around the centre and turns it in 30° steps while its
 * animator runs. start registers this object as the update listener and starts a looping 10-second
 * animator over 30 to 3600. Each update snaps the value to a multiple of 30, stores it as the
 * rotation and invalidates, and draw rotates the canvas by it. stop removes the listeners and
 * cancels.
 */
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class ProgressDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    //region 构造方法

    /**
     * 构造方法
     */
    public ProgressDrawable() {
        // Counting 3570 units linearly over 10 seconds moves about 30 units every 84 ms, so with
        // the snapping in onAnimationUpdate the spinner steps roughly that often.
        mValueAnimator = ValueAnimator.ofInt(30, 3600);
        mValueAnimator.setDuration(10000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    //endregion

    //region override Drawable Animatable ValueAnimator.AnimatorUpdateListener

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Bar thickness is a twentieth of the width, at least 1; for width 100 the radius is 5,
        // and the bar spans x 70 to 100 including its round caps.
        int radius = Math.max(1, width / 20);

        if (mWidth != width || mHeight != height) {
            mPath.reset();
            mPath.addCircle(width - radius, height / 2, radius, Path.Direction.CW);
            mPath.addRect(
                    width - radius * 5, (height / 2) - radius,
                    width - radius, (height / 2) + radius,
                    Path.Direction.CW);
            mPath.addCircle(width - radius * 5, height / 2, radius, Path.Direction.CW);
            mWidth = width;
            mHeight = height;
        }

        canvas.save();
        canvas.rotate(mProgressDegree, width / 2, height / 2);
        for (int i = 0; i < 12; i++) {
            // Alpha grows by 17 per bar, starting at 85, so the bars fade in around the circle.
            mPaint.setAlpha((i + 5) * 17);
            // Rotating a further 30° before each bar spreads the twelve bars over the full 360°.
            canvas.rotate(30, width / 2, height / 2);
            canvas.drawPath(mPath, mPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return mValueAnimator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (int) animation.getAnimatedValue();
        // Integer division snaps the value to multiples of 30, e.g. 1234 becomes 1230, so the
        // spinner jumps one bar position at a time.
        mProgressDegree = ((val / 30) * 30);
        invalidateSelf();
    }

    @Override
    public void start() {
        // The running check keeps repeated start calls from registering this listener twice.
        if (!mValueAnimator.isRunning()) {
            mValueAnimator.addUpdateListener(this);
            mValueAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mValueAnimator.isRunning()) {
            // Dropping the update listeners before cancel stops further invalidations; start adds
            // the listener back.
            mValueAnimator.removeAllListeners();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.cancel();
        }
    }

    //endregion

    //region protected 成员变量

    protected int mWidth = 0;
    protected int mHeight = 0;
    protected int mProgressDegree = 0;
    protected Path mPath = new Path();
    protected ValueAnimator mValueAnimator;

    //endregion
}
