/*
 * Produces float values for keyframes: getValue and getFloatValue both go through
 * interpolateValue. It requires both end values, lets a set valueCallback override the result, and
 * otherwise interpolates between the start and end floats by the keyframe progress.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeEvaluator<Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return interpolateValue(keyframe, keyframeProgress);
    }

    public float getFloatValue() {
        return interpolateValue(getCurrentKeyframe(), getKeyframeProgress());
    }

    float interpolateValue(Keyframe<Float> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // A non-null callback result wins; null falls back to interpolation.
        if (valueCallback != null) {
            Float value = (Float) valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearKeyframeProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        return MiscUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }

}
