package unnamed;

import java.util.List;

/**
 * A parsed animatable property: static when it has at most one keyframe that holds.
 */
public abstract class BaseAnimatableValue<V, O> extends BaseKeyframeAnimation<V, O> {

    BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        super(keyframes);
    }

    public boolean isStatic() {
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isHold());
    }

    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }
}
