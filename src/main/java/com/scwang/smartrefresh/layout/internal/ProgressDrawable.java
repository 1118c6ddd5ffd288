package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * Spinning indicator: twelve rounded bars spaced 30 degrees apart, turned in whole 30-degree steps
 * while the animator runs.
 */
public class oOOOo0OO extends o0OoOoO0 implements Animatable, ValueAnimator.AnimatorUpdateListener {

    //region 构造方法

    /**
     * 构造方法
     */
    public oOOOo0OO() {
        // Values run from 30 to 3600 over 10 s, which is ten turns. onAnimationUpdate rounds them
        // down to multiples of 30, so the wheel steps about 12 times a second.
        o0oo00o0 = ValueAnimator.ofInt(30, 3600);
        o0oo00o0.setDuration(10000);
        o0oo00o0.setInterpolator(new LinearInterpolator());
        o0oo00o0.setRepeatCount(ValueAnimator.INFINITE);
        o0oo00o0.setRepeatMode(ValueAnimator.RESTART);
    }

    //endregion

    //region override Drawable Animatable ValueAnimator.AnimatorUpdateListener

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Bar thickness is a twentieth of the width, at least 1 px so tiny bounds still draw. For
        // example, width 100 gives radius 5 and a capsule spanning x 70 to 100.
        int radius = Math.max(1, width / 20);

        // The path is rebuilt only when the bounds size changes. The cached size starts at 0, so
        // the first draw always builds it.
        if (o0O0o0o0 != width || oOOo0 != height) {
            o0O0oOO.reset();
            o0O0oOO.addCircle(width - radius, height / 2, radius, Path.Direction.CW);
            o0O0oOO.addRect(
                    width - radius * 5, (height / 2) - radius,
                    width - radius, (height / 2) + radius,
                    Path.Direction.CW);
            o0O0oOO.addCircle(width - radius * 5, height / 2, radius, Path.Direction.CW);
            o0O0o0o0 = width;
            oOOo0 = height;
        }

        canvas.save();
        canvas.rotate(OooO00o, width / 2, height / 2);
        for (int i = 0; i < 12; i++) {
            // Each later bar is more opaque, which gives the fading tail. This overrides any alpha
            // passed to setAlpha.
            O000.setAlpha((i + 5) * 17);
            // Rotates before drawing, so the first bar sits 30 degrees past the animated angle.
            canvas.rotate(30, width / 2, height / 2);
            canvas.drawPath(o0O0oOO, O000);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return o0oo00o0.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because the animator was created with ofInt.
        int val = (int) animation.getAnimatedValue();
        OooO00o = ((val / 30) * 30);
        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard keeps the update listener from being added twice.
        if (!o0oo00o0.isRunning()) {
            o0oo00o0.addUpdateListener(this);
            o0oo00o0.start();
        }
    }

    @Override
    public void stop() {
        if (o0oo00o0.isRunning()) {
            // Listeners are removed before cancel, so no cancel or end callbacks reach them. start
            // adds the update listener back.
            o0oo00o0.removeAllListeners();
            o0oo00o0.removeAllUpdateListeners();
            o0oo00o0.cancel();
        }
    }

    //endregion

    //region protected 成员变量

    protected int o0O0o0o0 = 0;
    protected int oOOo0 = 0;
    protected int OooO00o = 0;
    protected Path o0O0oOO = new Path();
    protected ValueAnimator o0oo00o0;

    //endregion
}
