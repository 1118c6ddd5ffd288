/*
 * Reads Lottie animatable properties into keyframe lists: the public entry points pick a
 * ValueParser and scale, parse finds the "k" value, parseValue tells a static value from a
 * keyframe array, and parseKeyframe with controlPoint and floats reads each keyframe's numbers.
 * Keyframes are linked only after the whole array is read, so each one's end depends on its
 * successor.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.ScaleXY;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses animatable properties: {"a": 0|1, "k": value or keyframes}. A keyframe is
 * {"t": frame, "s": start, "e": end, "h": 1 for hold, "o"/"i": out/in control points}; a missing
 * end is the next keyframe's start. A closing keyframe without end only ends the one before it.
 */
public class AnimatableValueParser {
    /**
     * Only "k", index 0, is read by parse.
     */
    private static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("k", "x", "y");
    private static final JsonReader.Options KEYFRAME_NAMES = JsonReader.Options.of("t", "s", "e", "h", "o", "i");
    private static final JsonReader.Options CONTROL_NAMES = JsonReader.Options.of("x", "y");

    interface ValueParser<V> {
        V parse(List<Float> values, float scale);
    }

    /**
     * FLOAT scales the first number: 2 at dp scale 3 gives 6.
     */
    static final ValueParser<Float> FLOAT = (values, scale) -> values.get(0) * scale;
    /**
     * INTEGER rounds the first number and ignores the scale: 49.6 gives 50.
     */
    static final ValueParser<Integer> INTEGER = (values, scale) -> Math.round(values.get(0));
    /**
     * POINT scales both numbers; a lone number gives y = 0, so [4] at scale 2 is (8, 0).
     */
    static final ValueParser<PointF> POINT = (values, scale) -> {
        return new PointF(values.get(0) * scale, values.size() > 1 ? values.get(1) * scale : 0f);
    };
    /**
     * SCALE turns percentages into factors and ignores the scale; [50] gives (0.5, 0.5), [200, 50]
     * gives (2, 0.5).
     */
    static final ValueParser<ScaleXY> SCALE = (values, scale) -> {
        return new ScaleXY(values.get(0) / 100f, (values.size() > 1 ? values.get(1) : values.get(0)) / 100f);
    };

    public static AnimatableScaleValue parseScale(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableScaleValue(parse(reader, composition, 1f, SCALE));
    }

    public static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition, boolean isDp) throws IOException {
        // Dp values are multiplied by the device's dp scale; others keep scale 1.
        return new AnimatableFloatValue(parse(reader, composition, isDp ? Utils.dpScale() : 1f, FLOAT));
    }

    public static AnimatableShapeValue parseShapeValue(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableShapeValue(parse(reader, composition, 1f, INTEGER));
    }

    /**
     * Keyframes of the property object the reader is at.
     */
    static <V> List<Keyframe<V>> parse(JsonReader reader, LottieComposition composition, float scale,
                                       ValueParser<V> valueParser) throws IOException {
        // An object without "k" yields an empty list; a repeated "k" replaces the earlier result.
        List<Keyframe<V>> keyframes = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(PROPERTY_NAMES) == 0) {
                keyframes = parseValue(reader, composition, scale, valueParser);
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        return keyframes;
    }

    /**
     * The "k" value: one static value or an array of keyframe objects.
     */
    static <V> List<Keyframe<V>> parseValue(JsonReader reader, LottieComposition composition, float scale,
                                            ValueParser<V> valueParser) throws IOException {
        List<Keyframe<V>> keyframes = new ArrayList<>();
        // Three shapes: an array of objects is keyframes, an array of numbers is one static
        // multi-number value, and a bare number is one static value.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                while (reader.hasNext()) {
                    keyframes.add(parseKeyframe(reader, composition, scale, valueParser));
                }
                reader.endArray();
                // Each keyframe ends where the next starts and, unless it already has an end value
                // from "e" or a hold, ends at the next start value.
                for (int i = 0; i < keyframes.size() - 1; i++) {
                    Keyframe<V> keyframe = keyframes.get(i);
                    Keyframe<V> next = keyframes.get(i + 1);
                    keyframe.endFrame = next.startFrame;
                    if (keyframe.endValue == null) {
                        keyframe.endValue = next.startValue;
                    }
                }
                // A trailing keyframe with no end value only marks where its predecessor ends, so
                // it is dropped; a lone keyframe is always kept. Example: t=0 s=0 and t=10 s=100
                // leave one keyframe going from 0 to 100 over frames 0 to 10.
                if (keyframes.size() > 1 && keyframes.get(keyframes.size() - 1).endValue == null) {
                    keyframes.remove(keyframes.size() - 1);
                }
                return keyframes;
            }
            // Here the array held numbers or was empty; an empty array gives the value parser no
            // element 0 and it throws.
            List<Float> values = new ArrayList<>();
            while (reader.hasNext()) {
                values.add((float) reader.nextDouble());
            }
            reader.endArray();
            keyframes.add(new Keyframe<>(valueParser.parse(values, scale)));
            return keyframes;
        }
        keyframes.add(new Keyframe<>(valueParser.parse(floats(reader), scale)));
        return keyframes;
    }

    private static <V> Keyframe<V> parseKeyframe(JsonReader reader, LottieComposition composition, float scale,
                                                 ValueParser<V> valueParser) throws IOException {
        // A keyframe without "t" starts at frame 0.
        float startFrame = 0f;
        V startValue = null;
        V endValue = null;
        boolean hold = false;
        PointF out = null;
        PointF in = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(KEYFRAME_NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueParser.parse(floats(reader), scale);
                    break;
                case 2:
                    endValue = valueParser.parse(floats(reader), scale);
                    break;
                case 3:
                    // Only the value 1 means hold.
                    hold = reader.nextInt() == 1;
                    break;
                case 4:
                    out = controlPoint(reader);
                    break;
                case 5:
                    in = controlPoint(reader);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        Interpolator interpolator = null;
        // A hold keeps its start value for the whole span and gets no interpolator, overriding any
        // "e".
        if (hold) {
            endValue = startValue;
        } else if (out != null && in != null) {
            // Both handles give a cubic Bezier from (0,0) through out and in to (1,1); missing
            // either falls back to linear.
            interpolator = PathInterpolatorCompat.create(out.x, out.y, in.x, in.y);
        } else {
            interpolator = new android.view.animation.LinearInterpolator();
        }
        return new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    }

    /**
     * Each axis takes the first number of a number or array, so {"x":[0.3],"y":0.1} gives (0.3,
     * 0.1); a missing axis stays 0.
     */
    private static PointF controlPoint(JsonReader reader) throws IOException {
        PointF point = new PointF();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(CONTROL_NAMES)) {
                case 0:
                    point.x = floats(reader).get(0);
                    break;
                case 1:
                    point.y = floats(reader).get(0);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return point;
    }

    /**
     * A number, or the numbers of an array.
     */
    static List<Float> floats(JsonReader reader) throws IOException {
        List<Float> values = new ArrayList<>();
        // A bare number becomes a one-element list, so callers read both forms the same way.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                values.add((float) reader.nextDouble());
            }
            reader.endArray();
        } else {
            values.add((float) reader.nextDouble());
        }
        return values;
    }
}
