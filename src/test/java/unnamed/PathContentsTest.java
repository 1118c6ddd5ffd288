/*
 * Tests of path contents drawn with native graphics. MergePathsContent combines the contents
 * before it in each boolean mode and looks inside ContentGroups with their transform. A
 * StrokeContent subclass is drawn onto a recording canvas to check paint, dashes, trims, bounds
 * and value callbacks, and PathContentGroup applies trims to a path. covers() turns a path into a
 * Region clipped to -50..50 so single points can be tested. A merge is always appended to the list
 * and given an iterator placed after itself, from which it takes the contents that come before it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Region;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.model.content.MergePaths.MergePathsMode;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.value.LottieValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathContentsTest {

    /**
     * A fixed clockwise rectangle content that ignores addPaths; inside this test its name refers
     * to this class, not android.graphics.Rect.
     */
    static final class Rect implements Content {
        final Path path = new Path();
        Rect(float l, float t, float r, float b) { path.addRect(l, t, r, b, Path.Direction.CW); }
        @Override public Path getPath() { return path; }
        @Override public void addPaths(List<ContentModel> before, List<ContentModel> after) { }
    }

    private static Path merge(MergePathsMode mode, boolean hidden, List<Content> list) {
        // Only the mode and the hidden flag vary between cases; the name plays no part in the
        // result.
        MergePathsContent merge = new MergePathsContent(new MergePaths("merge", mode, hidden));
        list.add(merge);
        // The iterator starts at list.size(), just after the merge, so the merge reaches the
        // earlier contents by walking backwards.
        merge.setContents(list.listIterator(list.size()));
        return merge.getPath();
    }

    private static Path merge(MergePathsMode mode) {
        // Two 10x10 squares that overlap between x 5 and 10, used by each mode below.
        return merge(mode, false, new ArrayList<>(Arrays.asList(new Rect(0, 0, 10, 10), new Rect(5, 0, 15, 10))));
    }

    private static boolean covers(Path path, int x, int y) {
        Region region = new Region();
        // The clip region bounds the points that can be tested; every shape here lies well inside
        // -50..50.
        region.setPath(path, new Region(-50, -50, 50, 50));
        return region.contains(x, y);
    }

    @Test
    public void mergePathsCombinesTheContentsBeforeIt() {
        List<Content> list = new ArrayList<>(Arrays.asList(new Rect(0, 0, 10, 10), new Rect(5, 0, 15, 10)));
        Path union = merge(MergePathsMode.ADD, false, list);
        // Only the merge itself is left in the list.
        assertEquals(1, list.size());               // both rectangles were taken out of the list
        assertTrue(covers(union, 2, 5) && covers(union, 12, 5));
        Path subtract = merge(MergePathsMode.SUBTRACT);   // the first minus the one just before the merge
        assertTrue(covers(subtract, 2, 5) && !covers(subtract, 7, 5) && !covers(subtract, 12, 5));
        Path intersect = merge(MergePathsMode.INTERSECT);
        assertTrue(covers(intersect, 7, 5) && !covers(intersect, 2, 5) && !covers(intersect, 12, 5));
        // Exclude keeps each square's own part and drops the overlap from 5 to 10.
        Path exclude = merge(MergePathsMode.EXCLUDE_INTERSECTIONS);
        assertTrue(covers(exclude, 2, 5) && !covers(exclude, 7, 5) && covers(exclude, 12, 5));
        RectF bounds = new RectF();
        merge(MergePathsMode.MERGE).computeBounds(bounds, true);
        // Merge mode keeps both outlines, so the bounds are their union from 0 to 15.
        assertEquals(new RectF(0, 0, 15, 10), bounds);
        assertTrue(merge(MergePathsMode.ADD, true, new ArrayList<>(Arrays.asList(new Rect(0, 0, 10, 10),
                new Rect(5, 0, 15, 10)))).isEmpty());
    }

    @Test
    public void mergePathsWalksIntoContentGroupsWithTheirTransform() {
        Matrix shift = new Matrix();
        shift.setTranslate(20, 0);
        // The grouped square is shifted to 20..30 while the plain one stays at 0..10, so x 15
        // falls in the gap.
        Path path = merge(MergePathsMode.ADD, false, new ArrayList<>(Arrays.asList(
                new ContentGroup(new ArrayList<>(Collections.singletonList(new Rect(0, 0, 10, 10))), shift),
                new Rect(0, 0, 10, 10))));
        assertTrue(covers(path, 25, 5) && covers(path, 5, 5) && !covers(path, 15, 5));
    }

    /**
     * Fixes butt caps, miter joins and a miter limit of 4, and wraps the opacity as one keyframe;
     * width, dashes and offset come from each test.
     */
    static final class Stroke extends StrokeContent {
        Stroke(BaseLayer layer, int opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dashes,
               AnimatableFloatValue offset) {
            super(new LottieDrawable(), layer, Paint.Cap.BUTT, Paint.Join.MITER, 4f,
                    new AnimatableShapeValue(Collections.singletonList(new Keyframe<>(opacity))), width, dashes, offset);
        }
        @Override public String getName() { return "stroke"; }
    }

    private static final class Recorder extends Canvas {
        final List<Path> paths = new ArrayList<>();
        final List<Paint> paints = new ArrayList<>();
        /**
         * Copies the path and paint at each call, so the records keep what was drawn even if the
         * same objects change afterwards.
         */
        @Override public void drawPath(Path path, Paint paint) {
            paths.add(new Path(path));
            paints.add(new Paint(paint));
        }
    }

    private static AnimatableFloatValue floats(float value) {
        // An animatable with a single constant keyframe.
        return new AnimatableFloatValue(new ArrayList<>(Collections.singletonList(new Keyframe<>(value))));
    }

    private static PathContent2 trim(ShapeTrimPath.Type type, float start, float end) {
        // A trim from start to end percent with a zero offset.
        return new PathContent2(type, floats(start).createAnimation(), floats(end).createAnimation(),
                floats(0f).createAnimation());
    }

    /**
     * Both groups share one square list; only their matrices differ.
     */
    private static List<ContentModel> squares() {       // two groups of one square, the second moved by 20
        Matrix shift = new Matrix();
        shift.setTranslate(20, 0);
        List<Content> square = Collections.singletonList(new Rect(0, 0, 10, 10));
        return new ArrayList<>(Arrays.asList(new ContentGroup(square, new Matrix()), new ContentGroup(square, shift)));
    }

    /**
     * PathMeasure starts on the first contour, so the lengths of the later contours are added as
     * nextContour moves on.
     */
    private static float length(Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        while (measure.nextContour()) length += measure.getLength();
        return length;
    }

    @Test
    public void strokeDrawsDashedTrimmedPathsReportsBoundsAndTakesCallbacks() {
        BaseLayer layer = new BaseLayer();
        // The width animates from 2 to 6 over frames 0 to 100; the dashes are 0.5 and 0 with an
        // offset of 3.
        Stroke stroke = new Stroke(layer, 50, new AnimatableFloatValue(Collections.singletonList(
                KeyframesAndTransformTest.linear(KeyframesAndTransformTest.composition(), 2f, 6f, 0f, 100f))),
                Arrays.asList(floats(0.5f), floats(0f)), floats(3f));
        // An individual 0 to 50% trim is applied to each square path on its own.
        stroke.setContents(new ArrayList<>(Collections.singletonList(trim(ShapeTrimPath.Type.INDIVIDUALLY, 0f, 50f))),
                squares());

        // At progress 0.5 the width is 4, which the scale of 2 turns into the stroke width of 8
        // checked below.
        layer.setProgress(0.5f);
        Matrix twice = new Matrix();
        twice.setScale(2, 2);
        Recorder canvas = new Recorder();
        stroke.draw(canvas, twice, 255);
        // The individual trim keeps the two squares as separate draw calls.
        assertEquals(2, canvas.paths.size());
        Paint paint = canvas.paints.get(0);
        // Opacity 50 of a parent alpha of 255 gives 127.
        assertEquals(127, paint.getAlpha());
        assertEquals(8f, paint.getStrokeWidth(), 1e-3f);
        assertNotNull(paint.getPathEffect());
        float drawn = length(canvas.paths.get(0)) + length(canvas.paths.get(1));
        assertEquals(80f, drawn, 0.5f);               // each square trimmed to half of its 80 at scale 2

        RectF bounds = new RectF();
        stroke.getBounds(bounds, new Matrix(), false);
        // The two squares span 0..30 by 0..10, and the bounds widen that by 3 on every side at
        // this progress.
        assertEquals(new RectF(-3, -3, 33, 13), bounds);

        ColorFilter filter = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        stroke.addValueCallback(LottieProperty.COLOR_FILTER, new LottieValueCallback<>(filter));
        // The width callback overrides the animated width, so an identity matrix draws it at
        // exactly 1.
        stroke.addValueCallback(LottieProperty.STROKE_WIDTH, new LottieValueCallback<>(1f));
        canvas = new Recorder();
        stroke.draw(canvas, new Matrix(), 255);
        assertSame(filter, canvas.paints.get(0).getColorFilter());
        assertEquals(1f, canvas.paints.get(0).getStrokeWidth(), 0f);
    }

    @Test
    public void strokeWithoutTrimMergesItsPathsAndZeroScaleDrawsNothing() {
        Stroke stroke = new Stroke(new BaseLayer(), 100, floats(2f), Collections.emptyList(), null);
        stroke.setContents(new ArrayList<>(), squares());
        Recorder canvas = new Recorder();
        stroke.draw(canvas, new Matrix(), 255);
        // Without trims both squares go into one path, whose length is 40 + 40.
        assertEquals(1, canvas.paths.size());
        assertEquals(80f, length(canvas.paths.get(0)), 0.5f);
        Matrix flat = new Matrix();
        // A zero x-scale collapses the shape, and no path is drawn.
        flat.setScale(0, 1);
        canvas = new Recorder();
        stroke.draw(canvas, flat, 255);
        assertTrue(canvas.paths.isEmpty());
    }

    @Test
    public void pathContentGroupAppliesItsTrims() {
        PathContentGroup group = new PathContentGroup();
        Path line = new Path();
        line.lineTo(100, 0);
        // With no trims added, drawTo leaves the 100-long line as it is.
        group.drawTo(line);
        assertEquals(100f, length(line), 0.1f);
        // A simultaneous 25 to 75% trim cuts the same line in place down to its middle 50.
        group.addContent(trim(ShapeTrimPath.Type.SIMULTANEOUSLY, 25f, 75f));
        group.drawTo(line);
        assertEquals(50f, length(line), 0.1f);
    }
}
