/*
 * Turns Lottie JSON positions into point values: parse reads a bare value, while parseSplitPath
 * reads a property object and picks the split or combined form after seeing all its keys.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses positions: a point value, or an object with "k" or with "x" and "y" animated apart.
 */
public class AnimatablePathValueParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("k", "x", "y");

    /**
     * The point value the reader is at ("k" of an anchor): one point or keyframes.
     */
    public static AnimatablePointValue parse(JsonReader reader, LottieComposition composition) throws IOException {
        // The reader is at the value itself, not an object, so parseValue is called directly at
        // scale 1.
        return new AnimatablePointValue(AnimatableValueParser.parseValue(reader, composition, 1f, AnimatableValueParser.POINT));
    }

    public static BaseAnimatableValue<PointF, PointF> parseSplitPath(JsonReader reader, LottieComposition composition) throws IOException {
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        AnimatableFloatValue x = null;
        AnimatableFloatValue y = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    keyframes = AnimatableValueParser.parseValue(reader, composition, 1f, AnimatableValueParser.POINT);
                    break;
                case 1:
                    // Each axis is its own property object, parsed without dp scaling.
                    x = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 2:
                    y = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Both axes are needed for the split form; with only one, it is ignored and the "k"
        // keyframes are used, which stay empty when "k" is absent.
        if (x != null && y != null) {
            return new AnimatableSplitDimensionPathValue(x, y);
        }
        return new AnimatablePointValue(keyframes);
    }
}
