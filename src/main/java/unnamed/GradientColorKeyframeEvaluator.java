/*
 * Evaluates gradient-colour keyframes by blending a keyframe's start and end colours at its
 * progress into one reused gradient, whose size comes from the first keyframe's start value.
 */
package unnamed;

import java.util.List;

public class GradientColorKeyframeEvaluator extends BaseKeyframeEvaluator<com.airbnb.lottie.model.content.GradientColor> {

    private final com.airbnb.lottie.model.content.GradientColor gradientColor;

    public GradientColorKeyframeEvaluator(List<Keyframe<com.airbnb.lottie.model.content.GradientColor>> keyframes) {
        super(keyframes);
        com.airbnb.lottie.model.content.GradientColor firstColor = keyframes.get(0).startValue;
        int length = firstColor != null ? firstColor.getSize() : 0;
        gradientColor = new com.airbnb.lottie.model.content.GradientColor(new float[length], new int[length]);
    }

    @Override
    com.airbnb.lottie.model.content.GradientColor getValue(Keyframe<com.airbnb.lottie.model.content.GradientColor> keyframe, float keyframeProgress) {
        gradientColor.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        // The same object comes back on every call, so a caller that keeps a returned gradient
        // sees it change on the next evaluation.
        return gradientColor;
    }
}
