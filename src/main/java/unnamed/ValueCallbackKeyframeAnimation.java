/*
 * Keeps only a progress and a callback. setProgress stores the progress and tells every listener
 * to invalidate. getValue asks the callback for a value at that progress, and gives null while no
 * callback is set.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation with no keyframes of its own: its value callback gives the value at each progress.
 */
public class ValueCallbackKeyframeAnimation<K, A> implements Animatable2<K, A> {
    private final List<Animatable2.AnimationListener> listeners = new ArrayList<>();
    @Nullable
    private LottieValueCallback<A> valueCallback;
    private float progress;

    public ValueCallbackKeyframeAnimation(@Nullable LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    @Override
    public void addUpdateListener(Animatable2.AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).invalidate();
        }
    }

    @Override
    @Nullable
    public A getValue() {
        if (valueCallback == null) {
            return null;
        }
        // The callback gets 0 for the start and end frames and null start and end values. The
        // stored progress serves as the linear, the interpolated and the overall progress.
        return valueCallback.getValueInternal(0f, 0f, null, null, progress, progress, progress);
    }

    @Override
    public void setValueCallback(@Nullable LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }
}
