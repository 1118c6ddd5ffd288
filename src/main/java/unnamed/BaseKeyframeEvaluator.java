package unnamed;

import java.util.List;

/**
 * A keyframe animation whose value has the keyframes' own type.
 */
public abstract class BaseKeyframeEvaluator<T> extends KeyframeAnimation<T, T> implements KeyframeEvaluator<T, T> {

    BaseKeyframeEvaluator(List<Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
