package unnamed;

import java.util.List;

public class ShapeKeyframeEvaluator extends BaseKeyframeEvaluator<com.airbnb.lottie.model.content.GradientColor> {

    private final com.airbnb.lottie.model.content.GradientColor shape;

    /**
     * Throws on an empty keyframe list. The buffer size comes from the first keyframe's start
     * value, and a null start value gives size 0.
     */
    public ShapeKeyframeEvaluator(List<Keyframe<com.airbnb.lottie.model.content.GradientColor>> keyframes) {
        super(keyframes);
        com.airbnb.lottie.model.content.GradientColor shapeData = keyframes.get(0).startValue;
        int length = shapeData != null ? shapeData.getSize() : 0;
        shape = new com.airbnb.lottie.model.content.GradientColor(new float[length], new int[length]);
    }

    @Override
    com.airbnb.lottie.model.content.GradientColor getValue(Keyframe<com.airbnb.lottie.model.content.GradientColor> keyframe, float keyframeProgress) {
        shape.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return shape;
    }
}
