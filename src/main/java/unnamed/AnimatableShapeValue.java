package unnamed;

import java.util.List;

/**
 * An animatable whole-number property, such as an opacity in percent.
 */
public class AnimatableShapeValue extends BaseAnimatableValue<Integer, Integer> {

    public AnimatableShapeValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public Animatable2<Integer, Integer> createAnimation() {
        return new IntegerKeyframeEvaluator(keyframes);
    }
}
