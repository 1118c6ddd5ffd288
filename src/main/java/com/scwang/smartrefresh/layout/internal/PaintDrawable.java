/*
 * Abstract Drawable base that owns one Paint, which subclasses use to draw their shapes. The
 * constructor makes it an anti-aliased fill in opaque light grey. Alpha, color filter and color
 * changes go straight to that paint.
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 画笔绘画接口
 */
public abstract class PaintDrawable extends Drawable {

    //region 构造方法

    /**
     * 画笔绘画接口 构造方法
     */
    protected PaintDrawable() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffaaaaaa);
    }

    //endregion

    //region override 重写方法

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports TRANSLUCENT even at full alpha, since the drawn shapes never cover the whole
        // bounds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    /**
     * 设置画笔颜色
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }
    //endregion

    //region protected 成员

    protected Paint mPaint;

    //endregion
}
