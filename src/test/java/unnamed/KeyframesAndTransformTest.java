/*
 * Tests of keyframe and transform code built on Lottie's model types. Transform JSON is parsed
 * into animatable parts, turned into a TransformKeyframeAnimation, and its matrix and opacity are
 * checked at chosen progress values. Keyframe ranges, float interpolation with listeners and value
 * callbacks, and factories for integer, path and gradient animations are covered as well.
 * composition() and linear() are shared with PathContentsTest; since the composition spans frames
 * 0 to 100, frame numbers double as percent progress. Native graphics mode makes Matrix and Path
 * do real arithmetic.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.LottieValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;

import okio.Okio;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyframesAndTransformTest {

    static LottieComposition composition() {
        // Frames 0 to 100 at 30 fps on a 100x100 bounds; the lists and maps are empty because no
        // layers, assets or fonts are needed.
        LottieComposition composition = new LottieComposition();
        composition.init(new Rect(0, 0, 100, 100), 0f, 100f, 30f, Collections.emptyList(), new LongSparseArray<>(),
                Collections.emptyMap(), Collections.emptyMap(), new SparseArrayCompat<>(), Collections.emptyMap(),
                Collections.emptyList());
        return composition;
    }

    /**
     * A linear interpolator makes the value move in step with progress inside the keyframe, which
     * the worked numbers in these tests rely on.
     */
    static <T> Keyframe<T> linear(LottieComposition composition, T start, T end, float from, float to) {
        return new Keyframe<>(composition, start, end, new LinearInterpolator(), from, to);
    }

    private static JsonReader json(String text) {
        // Wraps the text in Lottie's JSON reader through an Okio buffer; the JSON here is plain
        // ASCII, so the default charset does not matter.
        return JsonReader.of(Okio.buffer(Okio.source(new ByteArrayInputStream(text.getBytes()))));
    }

    @Test
    public void transformParserDropsIdentityPartsAndItsAnimationGivesTheMatrix() throws Exception {
        LottieComposition composition = composition();
        AnimatableTransform transform = TransformParser.parse(json("{"
                + "\"a\":{\"a\":0,\"k\":[0,0]},"
                + "\"p\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[10,20]},{\"t\":100,\"s\":[30,40]}]},"
                + "\"s\":{\"a\":0,\"k\":[100,100]},"
                + "\"r\":{\"a\":0,\"k\":90},"
                + "\"o\":{\"a\":0,\"k\":50},"
                + "\"sk\":{\"a\":0,\"k\":0},\"sa\":{\"a\":0,\"k\":0},\"zz\":7}"), composition);

        // Parts that change nothing are dropped to null: the zero anchor, the 100% scale and the
        // zero skew and skew angle; the unknown "zz" key is skipped without an error.
        assertNull(transform.getAnchorPoint());
        assertNull(transform.getScale());
        assertNull(transform.getSkew());
        assertNull(transform.getSkewAngle());
        TransformKeyframeAnimation animation = transform.createAnimation();
        // Position runs from (10,20) at frame 0 to (30,40) at frame 100, so half way it is
        // (20,30).
        animation.setProgress(0.5f);
        float[] point = {1f, 0f};
        animation.getMatrix().mapPoints(point);
        assertEquals(20f, point[0], 1e-3f);     // rotated 90° onto (0,1), moved to (20,30)
        assertEquals(31f, point[1], 1e-3f);
        // The static opacity of 50 comes back unchanged.
        assertEquals(50, animation.getOpacity());
    }

    @Test
    public void rzWarnsAndARotationWithoutStartGetsAZeroKeyframeAndHoldsItsLastToTheEnd() throws Exception {
        LottieComposition composition = composition();
        // "rz" is read as the rotation and also adds the 3D warning; a position given as separate
        // x and y becomes a split-dimension value.
        AnimatableTransform transform = TransformParser.parse(json(
                "{\"rz\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[0]},{\"t\":50,\"s\":[180]}]},\"p\":{\"x\":{\"a\":0,\"k\":5},\"y\":{\"a\":0,\"k\":6}}}"),
                composition);
        assertTrue(composition.getWarnings().contains("Lottie doesn't support 3D layers."));
        assertTrue(transform.getPosition() instanceof AnimatableSplitDimensionPathValue);
        TransformKeyframeAnimation animation = transform.createAnimation();
        // The origin is unaffected by rotation, so it maps straight onto the split position (5,6).
        animation.setProgress(0.25f);
        float[] origin = {0f, 0f};
        animation.getMatrix().mapPoints(origin);
        assertArrayEquals(new float[]{5f, 6f}, origin, 1e-3f);
        animation.setProgress(0.8f);                // after the closing keyframe: 180°
        float[] point = {1f, 0f};
        animation.getMatrix().mapPoints(point);
        // (1,0) turned by 180° is (-1,0), and adding the position (5,6) gives (4,6).
        assertArrayEquals(new float[]{4f, 6f}, point, 1e-3f);
    }

    @Test
    public void skewAlongItsAngleComesBetweenRotationAndScale() throws Exception {
        TransformKeyframeAnimation animation = TransformParser.parse(json("{\"s\":{\"a\":0,\"k\":[200,100]},"
                + "\"r\":{\"a\":0,\"k\":90},\"sk\":{\"a\":0,\"k\":45},\"sa\":{\"a\":0,\"k\":90}}"), composition())
                .createAnimation();
        // The scale of 200% in x makes (10,0) into (20,0); tan 45° = 1, so the skew adds the full
        // 20 before the 90° rotation is applied.
        float[] point = {10f, 0f};
        animation.getMatrix().mapPoints(point);
        assertArrayEquals(new float[]{-20f, 20f}, point, 1e-3f);   // scaled (20,0), skewed (20,20), rotated
    }

    @Test
    public void keyframeProgressHoldAndRange() {
        LottieComposition composition = composition();
        // Frames 25 to 50 of the 100-frame composition become progress 0.25 to 0.5.
        Keyframe<Float> keyframe = linear(composition, 0f, 10f, 25f, 50f);
        assertEquals(0.25f, keyframe.getStartProgress(), 0f);
        assertEquals(0.5f, keyframe.getEndProgress(), 0f);
        assertTrue(keyframe.isInRange(0.25f));
        assertFalse(keyframe.isInRange(0.5f));      // the end belongs to the next keyframe
        assertFalse(keyframe.isHold());
        // With no interpolator and no end frame the keyframe counts as a hold, and its missing end
        // frame makes its end progress 1.
        Keyframe<Float> open = new Keyframe<>(composition, 1f, 2f, null, 90f, null);
        assertTrue(open.isHold());
        assertEquals(1f, open.getEndProgress(), 0f);
        // A keyframe built from a single value, with no composition, spans the whole range 0 to 1.
        Keyframe<Integer> single = new Keyframe<>(7);
        assertEquals(0f, single.getStartProgress(), 0f);
        assertEquals(1f, single.getEndProgress(), 0f);
    }

    @Test
    public void floatAnimationInterpolatesAndHoldsAtTheEnds() {
        LottieComposition composition = composition();
        // 0 to 10 over progress 0 to 0.5, then 10 to 30 over 0.5 to 1.
        FloatKeyframeAnimation animation = new FloatKeyframeAnimation(Arrays.asList(
                linear(composition, 0f, 10f, 0f, 50f), linear(composition, 10f, 30f, 50f, 100f)));
        int[] changes = {0};
        animation.addUpdateListener(() -> changes[0]++);

        // Before any progress is set the value is the first keyframe's start.
        assertEquals(0f, animation.getFloatValue(), 0f);
        // 0.125 is a quarter of the way through the first keyframe: 0 + 10 × 0.25 = 2.5.
        animation.setProgress(0.125f);
        assertEquals(2.5f, animation.getValue(), 1e-4f);
        // 0.75 is half way through the second keyframe: 10 + 20 × 0.5 = 20.
        animation.setProgress(0.75f);
        assertEquals(20f, animation.getFloatValue(), 1e-4f);
        animation.setProgress(1f);                  // past the last range: the last keyframe's end
        assertEquals(30f, animation.getValue(), 1e-4f);
        // Setting the same progress again does not notify, so only the three distinct changes are
        // counted.
        animation.setProgress(1f);
        assertEquals(3, changes[0]);
        // A value callback replaces the interpolated value altogether.
        animation.setValueCallback(new LottieValueCallback<>(99f));
        assertEquals(99f, animation.getValue(), 0f);
        try {
            // A keyframe with no end value makes getValue throw IllegalStateException instead of
            // interpolating.
            new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(composition, 1f, null, null, 0f, 100f)))
                    .getValue();
            fail("a keyframe without end value must not interpolate");
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * A closed shape from (0,0) to (size,0) to (size,size); each control point sits on an end
     * point, so both segments are straight and the bounds are the size-by-size square.
     */
    private static ShapeData corner(float size) {
        return new ShapeData(new PointF(0, 0), true, Arrays.asList(
                new CubicCurveData(new PointF(0, 0), new PointF(size, 0), new PointF(size, 0)),
                new CubicCurveData(new PointF(size, 0), new PointF(size, size), new PointF(size, size))));
    }

    @Test
    public void factoriesBuildWorkingAnimations() {
        LottieComposition composition = composition();
        IntegerKeyframeAnimation integers = new IntegerKeyframeAnimation(Collections.singletonList(new Keyframe<>(3)));
        integers.valueCallback = new LottieValueCallback<>(42);
        // The value callback set on the animation also governs the animatable it creates, so 42
        // comes back instead of 3.
        assertEquals(42, (int) integers.createAnimatable().getValue());

        KeyframeAnimation<ShapeData, Path> shape = new PathKeyframeAnimation(
                Collections.singletonList(linear(composition, corner(10), corner(30), 0f, 100f))).createAnimator();
        shape.setProgress(0.5f);
        RectF bounds = new RectF();
        shape.getValue().computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 20, 20), bounds);

        GradientColor red = new GradientColor(new float[]{0f, 1f}, new int[]{0xffff0000, 0xffff0000});
        GradientColor blue = new GradientColor(new float[]{0f, 0.5f}, new int[]{0xff0000ff, 0xff0000ff});
        KeyframeEvaluator<GradientColor, GradientColor> gradient = new GradientColorKeyframeAnimation(
                Collections.singletonList(linear(composition, red, blue, 0f, 100f))).createKeyframeEvaluator();
        gradient.setProgress(0.5f);
        GradientColor half = gradient.getValue();
        // The second stop moves from 1 at red to 0.5 at blue, so at half progress it is at 0.75.
        assertEquals(0.75f, half.getPositions()[1], 1e-4f);
        assertEquals(0xffbc00bc, half.getColors()[0]);   // Lottie mixes colours gamma-correctly
    }
}
