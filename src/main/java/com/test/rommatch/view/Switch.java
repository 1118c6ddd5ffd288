/*
 * Draws an on/off switch as a rounded track and a circular thumb whose colors and side follow the
 * checked state. Each setter calls invalidate(), so the next onDraw shows the change.
 */
package com.test.rommatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawn on/off switch for the guides (it shows a state; it takes no touches).
 */
public class Switch extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /**
     * These defaults hold until setColors replaces them.
     */
    private int trackOnColor = 0xFF4CAF50;
    private int trackOffColor = 0xFFBDBDBD;
    private int thumbOnColor = 0xFFFFFFFF;
    private int thumbOffColor = 0xFFFFFFFF;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setColors(int trackOnColor, int trackOffColor, int thumbOnColor, int thumbOffColor) {
        this.trackOnColor = trackOnColor;
        this.trackOffColor = trackOffColor;
        this.thumbOnColor = thumbOnColor;
        this.thumbOffColor = thumbOffColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(checked ? trackOnColor : trackOffColor);
        // A corner radius of h/2 turns the track into a pill.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(checked ? thumbOnColor : thumbOffColor);
        float radius = h / 2 - 2;
        // With w=100 and h=40, the thumb has radius 18 and y=20; its centre is at x=80 when
        // checked and x=20 otherwise, leaving a 2 px rim.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, radius, paint);
    }
}
