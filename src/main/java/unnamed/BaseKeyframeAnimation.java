/*
 * Holds the keyframe list of one animated property and offers three factory methods for the
 * objects that play it. Each factory throws until a subclass overrides it.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * Keyframes of one animated property; a subclass builds the animation that runs them.
 */
public abstract class BaseKeyframeAnimation<K, A> {
    protected final List<Keyframe<K>> keyframes;
    @Nullable
    protected LottieValueCallback<A> valueCallback;

    public BaseKeyframeAnimation(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * The exception message carries the concrete class name, so a missing override shows which
     * subclass was asked. GradientColorKeyframeAnimation, for one, overrides only
     * createKeyframeEvaluator.
     */
    public Animatable2<K, A> createAnimatable() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " builds no animatable");
    }

    public KeyframeAnimation<K, A> createAnimator() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " builds no animator");
    }

    public KeyframeEvaluator<K, A> createKeyframeEvaluator() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " builds no evaluator");
    }
}
