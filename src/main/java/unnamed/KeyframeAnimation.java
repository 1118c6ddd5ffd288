package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a value over keyframes: the progress (0 to 1 over the composition) picks the keyframe
 * and the place in it, and the subclass turns that into a value.
 */
public abstract class KeyframeAnimation<K, A> implements Animatable2<K, A> {
    private final List<Animatable2.AnimationListener> listeners = new ArrayList<>();
    private final List<Keyframe<K>> keyframes;
    protected float progress = 0f;
    @Nullable
    protected LottieValueCallback<A> valueCallback;

    KeyframeAnimation(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public void addUpdateListener(Animatable2.AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setProgress(float progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    /**
     * The keyframe holding the progress; before the first one the first, after the last one the last.
     */
    protected Keyframe<K> getCurrentKeyframe() {
        for (int i = 0; i < keyframes.size(); i++) {
            if (keyframes.get(i).isInRange(progress)) {
                return keyframes.get(i);
            }
        }
        Keyframe<K> first = keyframes.get(0);
        return progress < first.getStartProgress() ? first : keyframes.get(keyframes.size() - 1);
    }

    /**
     * Progress within the current keyframe, 0 to 1, before its interpolator; 0 for a hold.
     */
    float getLinearKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isHold()) {
            return 0f;
        }
        float start = keyframe.getStartProgress();
        float end = keyframe.getEndProgress();
        return Math.max(0f, Math.min(1f, (progress - start) / (end - start)));
    }

    protected float getKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isHold()) {
            return 0f;
        }
        //noinspection ConstantConditions
        return keyframe.interpolator.getInterpolation(getLinearKeyframeProgress());
    }

    @Override
    public A getValue() {
        return getValue(getCurrentKeyframe(), getKeyframeProgress());
    }

    @Override
    public void setValueCallback(@Nullable LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
