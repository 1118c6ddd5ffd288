/*
 * Float keyframes that build a FloatKeyframeAnimation over the same keyframe list for playback.
 */
package unnamed;

import java.util.List;

public class AnimatableFloatValue extends BaseAnimatableValue<Float, Float> {

    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    public Animatable2<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
