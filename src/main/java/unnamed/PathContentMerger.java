package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

/**
 * Path helpers for drawing: matrix scale checks and trimming a path to part of its length.
 */
public class PathContentMerger {

    public static boolean hasZeroScaleAxis(Matrix matrix) {
        return Utils.hasZeroScaleAxis(matrix);
    }

    public static float getScale(Matrix matrix) {
        return Utils.getScale(matrix);
    }

    public static void applyTrimPathIfNeeded(Path path, float startValue, float endValue, float offsetValue) {
        Utils.applyTrimPathIfNeeded(path, startValue, endValue, offsetValue);
    }

    /**
     * Trims the path to the trim path's start and end (percent) turned by its offset (degrees).
     */
    public static void apply(Path path, PathContent2 trimPath) {
        float start = trimPath.getStart().getValue() / 100f;
        float end = trimPath.getEnd().getValue() / 100f;
        float offset = trimPath.getOffset().getValue() / 360f;
        applyTrimPathIfNeeded(path, start, end, offset);
    }
}
