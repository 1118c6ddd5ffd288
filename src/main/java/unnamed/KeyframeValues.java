/*
 * Mutable holder for one keyframe's frames, values, progress bounds and time offset. setValues
 * overwrites all seven fields and returns this, so one instance can be refilled and passed on in a
 * single expression.
 */
package unnamed;

import androidx.annotation.RestrictTo;

public class KeyframeValues<T> {
    private float startFrame;
    private float endFrame;
    private T startValue;
    private T endValue;
    private float startProgress;
    private float endProgress;
    private float timeOffset;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeValues<T> setValues(float startFrame, float endFrame,
                                       T startValue, T endValue, float startProgress, float endProgress, float timeOffset) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.timeOffset = timeOffset;
        return this;
    }

}
