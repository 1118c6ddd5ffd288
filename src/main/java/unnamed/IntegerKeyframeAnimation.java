/*
 * Keyframe animation over Integer values whose animatable is a ValueCallbackKeyframeAnimation
 * built from the inherited valueCallback field.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Animatable2<Integer, Integer> createAnimatable() {
        return new ValueCallbackKeyframeAnimation<>(valueCallback);
    }
}
