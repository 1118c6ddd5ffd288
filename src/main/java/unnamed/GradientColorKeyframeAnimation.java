/*
 * Keyframe animation of a gradient colour, whose only factory builds an evaluator.
 */
package unnamed;

import java.util.List;

public class GradientColorKeyframeAnimation extends BaseKeyframeAnimation<com.airbnb.lottie.model.content.GradientColor, com.airbnb.lottie.model.content.GradientColor> {

    public GradientColorKeyframeAnimation(List<Keyframe<com.airbnb.lottie.model.content.GradientColor>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeEvaluator<com.airbnb.lottie.model.content.GradientColor, com.airbnb.lottie.model.content.GradientColor> createKeyframeEvaluator() {
        // The new evaluator shares this keyframe list. Its constructor reads the first keyframe,
        // so an empty list throws here.
        return new GradientColorKeyframeEvaluator(keyframes);
    }
}
