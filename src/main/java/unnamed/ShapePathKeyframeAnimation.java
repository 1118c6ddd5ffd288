/*
 * Turns keyframed shape data into a Path for the current progress: getValue receives one keyframe
 * and a progress within it, blends that keyframe's start and end shapes and converts the blend
 * into a path.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

/**
 * Animates a shape: interpolates the keyframes' shape data and gives it as a path.
 */
public class ShapePathKeyframeAnimation extends KeyframeAnimation<ShapeData, Path> {
    /**
     * Both objects are reused on every call, so the returned Path is overwritten by the next
     * getValue and must be copied to be kept.
     */
    private final ShapeData tempShapeData = new ShapeData();
    private final Path tempPath = new Path();

    public ShapePathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        tempShapeData.interpolateBetween(keyframe.startValue, keyframe.endValue, keyframeProgress);
        com.airbnb.lottie.utils.MiscUtils.getPathFromData(tempShapeData, tempPath);
        return tempPath;
    }
}
