/*
 * Keeps x and y as two float values instead of point keyframes.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

/**
 * A position whose x and y are animated apart.
 */
public class AnimatableSplitDimensionPathValue extends BaseAnimatableValue<PointF, PointF> {
    private final AnimatableFloatValue x;
    private final AnimatableFloatValue y;

    public AnimatableSplitDimensionPathValue(AnimatableFloatValue x, AnimatableFloatValue y) {
        // The base gets no keyframes, since the values live in x and y.
        super(Collections.<Keyframe<PointF>>emptyList());
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are; one animated axis makes the whole position animated.
        return x.isStatic() && y.isStatic();
    }

    public AnimatableFloatValue getX() {
        return x;
    }

    public AnimatableFloatValue getY() {
        return y;
    }
}
