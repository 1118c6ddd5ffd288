package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * 箭头绘画接口
 */
public class ooOOOo extends o0OoOoO0 {

    //region override

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Rebuilt only when the size changes. Integer division in the coordinates rounds odd sizes
        // down.
        if (o0O0o0o0 != width || oOOo0 != height) {
            // Shaft width and head depth scale with width at 30/225. For example, width 225 gives
            // arrowH 30, a about 21.2 and b about 42.4.
            int arrowH = width * 30 / 225;
            OooO00o.reset();

            float a = (float) (arrowH * Math.sin(Math.PI * 0.25));
            float b = (float) (arrowH / Math.sin(Math.PI * 0.25));

            // Traced from the tip at bottom centre, out along the left head edge, up the shaft and
            // down the right side.
            OooO00o.moveTo(width / 2, height);
            OooO00o.lineTo(0, height / 2);
            OooO00o.lineTo(a, height / 2 - a);
            OooO00o.lineTo(width / 2 - arrowH / 2, height - b - arrowH / 2);
            OooO00o.lineTo(width / 2 - arrowH / 2, 0);
            OooO00o.lineTo(width / 2 + arrowH / 2, 0);
            OooO00o.lineTo(width / 2 + arrowH / 2, height - b - arrowH / 2);
            OooO00o.lineTo(width - a, height / 2 - a);
            OooO00o.lineTo(width, height / 2);
            OooO00o.close();

            o0O0o0o0 = width;
            oOOo0 = height;
        }
        canvas.drawPath(OooO00o, O000);
    }

    //endregion

    //region private 成员变量

    private int o0O0o0o0 = 0;
    private int oOOo0 = 0;
    private Path OooO00o = new Path();

    //endregion
}
