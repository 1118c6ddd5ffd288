/*
 * Turns the keyframe and in-keyframe progress chosen by the base animation into a whole number for
 * each frame, and hands a value callback the frame range and all three progress readings.
 */
package unnamed;

import java.util.List;

/**
 * Interpolates whole-number keyframes; a value callback's non-null result wins.
 */
public class IntegerKeyframeEvaluator extends BaseKeyframeEvaluator<Integer> {

    public IntegerKeyframeEvaluator(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends must be set even when a callback goes on to supply the value.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            // A keyframe with no end frame passes its start frame as both frames.
            Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame == null ? keyframe.startFrame : keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearKeyframeProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        // The cast truncates toward zero: start 0, end 10 and progress 0.55 give 5.5, returned as
        // 5.
        return MiscUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), keyframeProgress);
    }
}
