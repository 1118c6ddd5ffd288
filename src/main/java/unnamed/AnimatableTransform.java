/*
 * Holds the parts of a layer transform: anchor point, position, scale, rotation, opacity values,
 * skew and skew angle, each an optional animatable value. TransformParser builds it and leaves a
 * part null when it was absent or, for most parts, statically at its identity value, so null
 * stands for both cases. The fields are final, so the references never change after construction.
 * createAnimation wraps this object in a new TransformKeyframeAnimation on every call.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import unnamed.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class AnimatableTransform  implements ContentModel {
    @Nullable
    private final AnimatablePointValue anchorPoint;
    @Nullable
    private final BaseAnimatableValue<PointF, PointF> position;
    @Nullable
    private final AnimatableScaleValue scale;
    @Nullable
    private final AnimatableFloatValue rotation;
    @Nullable
    private final AnimatableShapeValue opacity;
    @Nullable
    private final AnimatableFloatValue startOpacity;
    @Nullable
    private final AnimatableFloatValue endOpacity;

    @Nullable
    private final AnimatableFloatValue skew;
    @Nullable
    private final AnimatableFloatValue skewAngle;

    /**
     * Create an empty animatable transformation.
     */
    public AnimatableTransform() {
        // Every part null, the same state the parser produces for a transform object that lists no
        // properties.
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransform(@Nullable AnimatablePointValue anchorPoint,
                               @Nullable BaseAnimatableValue<PointF, PointF> position,
                               @Nullable AnimatableScaleValue scale,
                               @Nullable AnimatableFloatValue rotation,
                               @Nullable AnimatableShapeValue opacity,
                               @Nullable AnimatableFloatValue startOpacity,
                               @Nullable AnimatableFloatValue endOpacity,
                               @Nullable AnimatableFloatValue skew,
                               @Nullable AnimatableFloatValue skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    public TransformKeyframeAnimation createAnimation() {
        // Each call returns a new animation built from this same transform.
        return new TransformKeyframeAnimation(this);
    }

    @Nullable
    public AnimatablePointValue getAnchorPoint() {
        return anchorPoint;
    }

    @Nullable
    public AnimatableScaleValue getScale() {
        return scale;
    }

    @Nullable
    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    @Nullable
    public AnimatableShapeValue getOpacity() {
        return opacity;
    }

    @Nullable
    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

    @Nullable
    public BaseAnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public AnimatableFloatValue getEndOpacity() {
        return endOpacity;
    }

    @Nullable
    public AnimatableFloatValue getSkewAngle() {
        return skewAngle;
    }

    @Nullable
    public AnimatableFloatValue getSkew() {
        return skew;
    }

    @Nullable
    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        // Returns null, so no Content is built from a transform through this method.
        return null;
    }
}
