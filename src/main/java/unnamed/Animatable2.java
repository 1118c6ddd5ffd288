package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.LottieValueCallback;

/**
 * An animated value: set its progress, read its value, listen for changes, or let a value callback
 * give the value.
 */
public interface Animatable2<K, A> {
    void addUpdateListener(AnimationListener listener);

    void setProgress(float progress);

    A getValue();

    void setValueCallback(@Nullable LottieValueCallback<A> valueCallback);

    interface AnimationListener {
        void invalidate();
    }
}
