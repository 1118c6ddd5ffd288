/*
 * Builds one animation per part of a layer transform, moves all of them to one shared progress and
 * combines their current values into a matrix and an opacity. The constructor turns each present
 * part into an animation and leaves absent parts null. setProgress has to come before getMatrix or
 * getOpacity so that every part reads the same moment. Position comes either as one point
 * animation or as separate x and y animations, never both. getMatrix reuses one Matrix, so each
 * call overwrites the last result.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

/**
 * Runs the parts of a layer transform and gives the matrix and opacity at the current progress.
 * Absent parts keep their identity value.
 */
public class TransformKeyframeAnimation {
    private final Matrix matrix = new Matrix();
    @Nullable
    private final Animatable2<?, PointF> anchorPoint;
    @Nullable
    private final Animatable2<?, Float> positionX;
    @Nullable
    private final Animatable2<?, Float> positionY;
    @Nullable
    private final Animatable2<?, PointF> position;
    @Nullable
    private final Animatable2<?, ScaleXY> scale;
    @Nullable
    private final Animatable2<?, Float> rotation;
    @Nullable
    private final Animatable2<?, Float> skew;
    @Nullable
    private final Animatable2<?, Float> skewAngle;
    @Nullable
    private final Animatable2<?, Integer> opacity;

    public TransformKeyframeAnimation(AnimatableTransform transform) {
        anchorPoint = transform.getAnchorPoint() == null ? null : points(transform.getAnchorPoint().getKeyframes());
        BaseAnimatableValue<PointF, PointF> positionValue = transform.getPosition();
        // A split-dimension value gives x and y their own animations, so the combined position
        // stays null and getMatrix falls back to the pair.
        if (positionValue instanceof AnimatableSplitDimensionPathValue) {
            position = null;
            positionX = ((AnimatableSplitDimensionPathValue) positionValue).getX().createAnimation();
            positionY = ((AnimatableSplitDimensionPathValue) positionValue).getY().createAnimation();
        } else {
            position = positionValue == null ? null : points(positionValue.getKeyframes());
            positionX = null;
            positionY = null;
        }
        // Scale is interpolated per axis: from (1, 1) to (2, 0.5) at progress 0.5 it gives (1.5,
        // 0.75). The single ScaleXY is overwritten by each call.
        scale = transform.getScale() == null ? null : new BaseKeyframeEvaluator<ScaleXY>(transform.getScale().getKeyframes()) {
            private final ScaleXY value = new ScaleXY();

            @Override
            ScaleXY getValue(Keyframe<ScaleXY> keyframe, float progress) {
                value.set(MiscUtils.lerp(keyframe.startValue.getScaleX(), keyframe.endValue.getScaleX(), progress),
                        MiscUtils.lerp(keyframe.startValue.getScaleY(), keyframe.endValue.getScaleY(), progress));
                return value;
            }
        };
        rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
        skew = transform.getSkew() == null ? null : transform.getSkew().createAnimation();
        skewAngle = transform.getSkewAngle() == null ? null : transform.getSkewAngle().createAnimation();
        opacity = transform.getOpacity() == null ? null : transform.getOpacity().createAnimation();
    }

    /**
     * Used for both the anchor point and the position. It lerps x and y separately into one reused
     * PointF, so (0, 0) to (10, 20) at progress 0.25 gives (2.5, 5).
     */
    private static Animatable2<PointF, PointF> points(List<Keyframe<PointF>> keyframes) {
        return new BaseKeyframeEvaluator<PointF>(keyframes) {
            private final PointF value = new PointF();

            @Override
            PointF getValue(Keyframe<PointF> keyframe, float progress) {
                value.set(MiscUtils.lerp(keyframe.startValue.x, keyframe.endValue.x, progress),
                        MiscUtils.lerp(keyframe.startValue.y, keyframe.endValue.y, progress));
                return value;
            }
        };
    }

    public void setProgress(float progress) {
        // Every present part gets the same progress; null entries are parts the transform lacks
        // and are skipped.
        Animatable2<?, ?>[] parts = {anchorPoint, position, positionX, positionY, scale, rotation, skew, skewAngle, opacity};
        for (Animatable2<?, ?> part : parts) {
            if (part != null) {
                part.setProgress(progress);
            }
        }
    }

    /**
     * Position, then rotation, then skew along the skew angle, then scale, about the anchor point.
     */
    public Matrix getMatrix() {
        // Each pre-operation applies to points before the ones already added. That is why the
        // anchor translation, added last, acts first: a point is shifted by minus the anchor,
        // scaled, skewed, rotated and then moved to the position.
        matrix.reset();
        if (position != null) {
            PointF p = position.getValue();
            matrix.preTranslate(p.x, p.y);
        } else if (positionX != null && positionY != null) {
            matrix.preTranslate(positionX.getValue(), positionY.getValue());
        }
        if (rotation != null) {
            matrix.preRotate(rotation.getValue());
        }
        if (skew != null) {
            // The skew axis is first rotated onto the y axis, y is skewed by the tangent of the
            // skew, and the axis is rotated back. With no skew angle the angle is 0, so the
            // rotations are 90 and -90 degrees.
            float angle = skewAngle == null ? 0f : skewAngle.getValue();
            matrix.preRotate(90f - angle);
            matrix.preSkew(0f, (float) Math.tan(Math.toRadians(skew.getValue())));
            matrix.preRotate(angle - 90f);
        }
        if (scale != null) {
            ScaleXY s = scale.getValue();
            matrix.preScale(s.getScaleX(), s.getScaleY());
        }
        if (anchorPoint != null) {
            PointF a = anchorPoint.getValue();
            matrix.preTranslate(-a.x, -a.y);
        }
        return matrix;
    }

    /**
     * Opacity in percent; 100 when the transform has none.
     */
    public int getOpacity() {
        return opacity == null ? 100 : opacity.getValue();
    }
}
