/*
 * Checks the spinner and arrow refresh drawables by drawing them into a Canvas subclass that
 * records each path and its paint alpha instead of rendering. Native graphics mode is needed so
 * Path bounds and Region hit tests give real geometry. The spinner test advances the main looper
 * clock to let its animation step, and the arrow test also reads the drawable's paint field
 * directly.
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefreshDrawablesTest {

    /**
     * Records a copy of each path so a Path the drawable changes after the call does not alter
     * what was stored.
     */
    private static final class RecordingCanvas extends Canvas {
        final List<Path> paths = new ArrayList<>();
        final List<Integer> alphas = new ArrayList<>();
        float rotated;

        @Override public void drawPath(Path path, Paint paint) {
            paths.add(new Path(path));
            alphas.add(paint.getAlpha());
        }

        /**
         * Only sums the angle; the canvas itself is never turned.
         */
        @Override public void rotate(float degrees) {
            rotated += degrees;
        }
    }

    @Test
    public void spinnerTurnsItsTwelveBarsInThirtyDegreeStepsWhileRunning() {
        ProgressDrawable spinner = new ProgressDrawable();
        spinner.setBounds(0, 0, 100, 100);
        spinner.start();
        assertTrue(spinner.isRunning());
        // After 1.5 s of looper time the angle has moved at least one step and stays on a multiple
        // of 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        int angle = spinner.mProgressDegree;
        assertTrue("angle " + angle, angle >= 30 && angle % 30 == 0);

        RecordingCanvas canvas = new RecordingCanvas();
        spinner.draw(canvas);
        // Twelve bars per frame; the first has alpha 85 and spans x 70 to 100, y 45 to 55 of the
        // 100x100 bounds, so it sits at the right edge, centred vertically.
        assertEquals(12, canvas.paths.size());
        assertEquals(5 * 17, (int) canvas.alphas.get(0));
        RectF bar = new RectF();
        canvas.paths.get(0).computeBounds(bar, true);
        assertEquals(new RectF(70, 45, 100, 55), bar);

        spinner.stop();
        assertFalse(spinner.isRunning());
        // Once stopped, further looper time leaves the angle where it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(angle, spinner.mProgressDegree);
    }

    @Test
    public void arrowDrawsADownwardArrowWithTheSharedPaint() {
        ArrowDrawable arrow = new ArrowDrawable();
        // A 225 square; the arrow's path fills the whole bounds.
        arrow.setBounds(0, 0, 225, 225);
        arrow.setColor(0xff112233);
        // setAlpha after setColor: drawing uses 0x80 while the paint keeps the colour's RGB.
        arrow.setAlpha(0x80);
        RecordingCanvas canvas = new RecordingCanvas();
        arrow.draw(canvas);

        assertEquals(1, canvas.paths.size());
        assertEquals(0x80, (int) canvas.alphas.get(0));
        assertEquals(0x112233, arrow.mPaint.getColor() & 0xffffff);
        RectF bounds = new RectF();
        canvas.paths.get(0).computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 225, 225), bounds);
        // the tip is at the bottom centre, the shaft 30 wide at the top
        assertTrue(contains(canvas.paths.get(0), 112, 220));
        assertFalse(contains(canvas.paths.get(0), 20, 10));
        assertTrue(contains(canvas.paths.get(0), 112, 10));
        // setting a colour replaces the alpha too
        arrow.setColor(0xff445566);
        assertEquals(0xff, arrow.mPaint.getAlpha());
    }

    /**
     * Rasterises the path into a Region clipped to 300x300, which covers every bound used here,
     * then tests one pixel.
     */
    private static boolean contains(Path path, int x, int y) {
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 300, 300));
        return region.contains(x, y);
    }
}
