/*
 * Maps a frame interval of a Lottie composition to a start value, an end value and an optional
 * interpolator, and converts that interval into progress fractions of the composition. Typed value
 * getters and progress getters compute their result once and cache it in fields. Marker values in
 * those fields mean "not yet computed". isInRange compares a progress value against the two cached
 * progress bounds.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * Data class to map a time interval to animation values.
 * <p>
 * A keyframe created from a single value holds it: its start and end value are the same.
 */
public class Keyframe<T> {
    /**
     * The composition that this keyframe belongs to.
     * Null for a keyframe created from a single value.
     */
    @Nullable
    private final com.airbnb.lottie.LottieComposition composition;
    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;
    @Nullable
    public Float endFrame;

    /**
     * A cache still equal to its marker is recomputed on the next getter call, so a real value
     * equal to a marker is just unboxed again each time.
     */
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;
    /**
     * Float.MIN_VALUE is the "not computed" marker for both progress caches.
     */
    private float cachedStartProgress = Float.MIN_VALUE;
    private float cachedEndProgress = Float.MIN_VALUE;

    public Keyframe(com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        // These frame bounds do not affect progress, because both progress getters return 0 and 1
        // when composition is null.
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * True whenever no interpolator is set, which includes every keyframe built from a single
     * value.
     */
    public boolean isHold() {
        return interpolator == null;
    }

    public float getStartValueFloat() {
        // Unboxes startValue as a Float on first use. A null value throws NullPointerException and
        // a non-Float value throws ClassCastException.
        if (cachedStartFloat == -3987645.8f) {
            //noinspection ConstantConditions
            cachedStartFloat = (Float) startValue;
        }
        return cachedStartFloat;
    }

    public int getStartValueInt() {
        if (cachedStartInt == 784923401) {
            //noinspection ConstantConditions
            cachedStartInt = (Integer) startValue;
        }
        return cachedStartInt;
    }

    public float getEndValueFloat() {
        if (cachedEndFloat == -3987645.8f) {
            //noinspection ConstantConditions
            cachedEndFloat = (Float) endValue;
        }
        return cachedEndFloat;
    }

    public int getEndValueInt() {
        if (cachedEndInt == 784923401) {
            //noinspection ConstantConditions
            cachedEndInt = (Integer) endValue;
        }
        return cachedEndInt;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (cachedStartProgress == Float.MIN_VALUE) {
            // E.g. a composition with start frame 10 and 100 duration frames, and startFrame 35,
            // gives (35 - 10) / 100 = 0.25.
            cachedStartProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return cachedStartProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (cachedEndProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                // Without an end frame the keyframe extends to the end of the composition.
                cachedEndProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                // Continuing the example, endFrame 60 adds (60 - 35) / 100 = 0.25, so the end
                // progress is 0.5.
                float endValueProgress = (endFrame - startFrame) / composition.getDurationFrames();
                cachedEndProgress = startProgress + endValueProgress;
            }
        }
        return cachedEndProgress;
    }

    public boolean isInRange(@FloatRange(from = 0f, to = 1f) float progress) {
        // The start is inclusive and the end exclusive, so adjacent keyframes sharing a boundary
        // never both match. A progress of exactly 1 fails when the end progress is 1.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }

    public PointF pathStartPoint = null;
    public PointF pathEndPoint = null;
}
