/*
 * Small numeric helpers for animation values, plus one key-path match step for content that a key
 * path can reach.
 */
package unnamed;

import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public class MiscUtils {

    public static float lerp(float a, float b, float percentage) {
        return a + percentage * (b - a);
    }

    public static int lerp(int a, int b, float percentage) {
        // The float product is cast, which truncates toward zero: lerp(0, 10, 0.55f) gives 5 and
        // lerp(0, -10, 0.55f) gives -5.
        return (int) (a + percentage * (b - a));
    }

    public static int clamp(int number, int min, int max) {
        // If min is above max the result is always min.
        return Math.max(min, Math.min(max, number));
    }

    /**
     * Adds the content's key path to the accumulator when the searched key path ends at it.
     */
    public static void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                      KeyPath currentPartialKeyPath, KeyPathElementContent content) {
        if (keyPath.fullyResolvesTo(content.getName(), depth)) {
            // Lottie's addKey returns a new key path, so the caller's partial path stays as it
            // was.
            currentPartialKeyPath = currentPartialKeyPath.addKey(content.getName());
            accumulator.add(currentPartialKeyPath.resolve(content));
        }
    }
}
