/*
 * Draws a filled downward-pointing arrow scaled to the drawable's bounds, using the paint that
 * PaintDrawable sets up. The outline path is rebuilt only when the bounds' size changes and is
 * reused on every other draw.
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * 箭头绘画接口
 */
public class ArrowDrawable extends PaintDrawable {

    //region override

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        if (mWidth != width || mHeight != height) {
            // The shaft width is 30/225 of the drawable width; 225 pixels gives 30, and integer
            // division truncates, so 100 gives 13.
            int arrowH = width * 30 / 225;
            mPath.reset();

            // The shaft width times and divided by sin 45° give the offsets of each wing's inner
            // corner and of the point where it meets the shaft; for 30 these are about 21.2 and
            // 42.4.
            float a = (float) (arrowH * Math.sin(Math.PI * 0.25));
            float b = (float) (arrowH / Math.sin(Math.PI * 0.25));

            mPath.moveTo(width / 2, height);
            mPath.lineTo(0, height / 2);
            mPath.lineTo(a, height / 2 - a);
            mPath.lineTo(width / 2 - arrowH / 2, height - b - arrowH / 2);
            mPath.lineTo(width / 2 - arrowH / 2, 0);
            mPath.lineTo(width / 2 + arrowH / 2, 0);
            mPath.lineTo(width / 2 + arrowH / 2, height - b - arrowH / 2);
            mPath.lineTo(width - a, height / 2 - a);
            mPath.lineTo(width, height / 2);
            mPath.close();

            // Remembering the size lets later draws skip the rebuild until the bounds change.
            mWidth = width;
            mHeight = height;
        }
        canvas.drawPath(mPath, mPaint);
    }

    //endregion

    //region private 成员变量

    private int mWidth = 0;
    private int mHeight = 0;
    private Path mPath = new Path();

    //endregion
}
