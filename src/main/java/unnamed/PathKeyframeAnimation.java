package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

/**
 * Each createAnimator call wraps the same keyframes list in a new ShapePathKeyframeAnimation.
 */
public class PathKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, Path> {
    public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimation<ShapeData, Path> createAnimator() {
        return new ShapePathKeyframeAnimation(keyframes);
    }
}
