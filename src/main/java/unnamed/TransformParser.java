/*
 * Parses a layer transform JSON object into an AnimatableTransform. Each known short key is read
 * into its animatable value and unknown keys are skipped. Afterwards parts that statically hold
 * their identity value are turned into null, while opacity, start opacity and end opacity are kept
 * as read. The reader may stand before the object or already inside it; only an object opened here
 * is closed here.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.ScaleXY;

import java.io.IOException;
import java.util.List;

public class TransformParser {

    /**
     * selectName returns a key's position in this list, which is the case number in parse's
     * switch, so the order here must match those cases.
     */
    private final static JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
    private final static JsonReader.Options K_NAME = JsonReader.Options.of("k");

    /**
     * True for null or a static value whose first keyframe starts at 0; a value animated from 0 is
     * kept.
     */
    private static boolean isZeroFloatValue(AnimatableFloatValue value) {
        return value == null
                || (
                value.isStatic()
                        && ((Keyframe<Float>) (value.getKeyframes()).get(0)).startValue == 0f);
    }

    public static AnimatableTransform parse(JsonReader reader, LottieComposition composition) throws IOException {
        // A BEGIN_OBJECT token means the transform object is still unopened, so it is opened here
        // and closed at the end; otherwise the caller opened it and must close it.
        boolean isInExpression = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
        if (isInExpression) {
            reader.beginObject();
        }

        AnimatablePointValue anchorPoint = null;
        BaseAnimatableValue<PointF, PointF> position = null;

        AnimatableScaleValue scale = null;

        AnimatableFloatValue rotation = null;
        AnimatableFloatValue skew = null;
        AnimatableFloatValue skewAngle = null;
        AnimatableShapeValue opacity = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;

        while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_NAMES)) {
                // "a" wraps its value in an object; only that object's "k" entry becomes the
                // anchor point, other entries are skipped.
                case 0:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(K_NAME)) {
                            case 0:
                                anchorPoint = AnimatablePathValueParser.parse(reader, composition);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 1:
                    position = AnimatablePathValueParser.parseSplitPath(reader, composition);
                    break;
                case 2:
                    scale = AnimatableValueParser.parseScale(reader, composition);
                    break;
                case 3:
                    // With no break, "rz" adds the warning and then falls through to be parsed as
                    // a plain rotation; if both "rz" and "r" appear, the later one wins.
                    composition.addWarning("Lottie doesn't support 3D layers.");
                case 4:
                    rotation = AnimatableValueParser.parseFloat(reader, composition, false);
                    // Rotation always ends with at least one keyframe: an empty list gets a single
                    // keyframe of 0 spanning to the composition's end frame.
                    if (rotation.getKeyframes().isEmpty()) {
                        rotation.getKeyframes().add(new Keyframe<>(composition, 0f, 0f, null, 0f, composition.getEndFrame()));
                    } else if (((Keyframe) rotation.getKeyframes().get(0)).startValue == null) {
                        // The first rotation keyframe gets a start value of 0
                        ((List<Keyframe<Float>>) rotation.getKeyframes()).set(0, new Keyframe<>(composition, 0f, 0f, null, 0f, composition.getEndFrame()));
                    }
                    break;
                case 5:
                    opacity = AnimatableValueParser.parseShapeValue(reader, composition);
                    break;
                case 6:
                    startOpacity = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 7:
                    endOpacity = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 8:
                    skew = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 9:
                    skewAngle = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                default:
                    // An unknown key is skipped together with its whole value, so the next loop
                    // pass starts at the following key.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        if (isInExpression) {
            reader.endObject();
        }


        // Each check turns a part into null when absent or static at its identity: anchor and
        // position at (0, 0), rotation, skew and skew angle at 0, scale at (1, 1). A static
        // rotation of 0 is dropped, one animated from 0 to 90 is kept.
        if (isDefaultPosition(anchorPoint)) {
            anchorPoint = null;
        }
        // A split-dimension position is never dropped, even at (0, 0), because the check excludes
        // it before looking at keyframes.
        if (isZeroPointValue(position)) {
            position = null;
        }
        if (isZeroRotationValue(rotation)) {
            rotation = null;
        }
        if (isDefaultScale(scale)) {
            scale = null;
        }
        if (isZeroFloatValue(skew)) {
            skew = null;
        }
        if (isZeroSkewAngleValue(skewAngle)) {
            skewAngle = null;
        }

        return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity, startOpacity, endOpacity, skew, skewAngle);
    }

    private static boolean isZeroPointValue(BaseAnimatableValue<PointF, PointF> pointValue) {
        return pointValue == null || (!(pointValue instanceof AnimatableSplitDimensionPathValue) && pointValue.isStatic() && ((Keyframe<PointF>) (pointValue.getKeyframes()).get(0)).startValue.equals(0f, 0f));
    }

    private static boolean isZeroRotationValue(AnimatableFloatValue rotationValue) {
        return rotationValue == null || (rotationValue.isStatic() && ((Keyframe<Float>) (rotationValue.getKeyframes()).get(0)).startValue == 0f);
    }

    private static boolean isZeroSkewAngleValue(AnimatableFloatValue skewAngleValue) {
        return skewAngleValue == null || (skewAngleValue.isStatic() && ((Keyframe<Float>) (skewAngleValue.getKeyframes()).get(0)).startValue == 0f);
    }

    private static boolean isDefaultScale(AnimatableScaleValue scale) {
        return scale == null ||
                (scale.isStatic() && ((Keyframe<ScaleXY>) (scale.getKeyframes()).get(0)).startValue.equals(1f, 1f));
    }

    /**
     * Same test as for position, but with no split-dimension exception.
     */
    private static boolean isDefaultPosition(AnimatablePointValue position) {
        return position == null
                || (position.isStatic()
                && ((Keyframe<PointF>) (position.getKeyframes()).get(0)).startValue.equals(0f, 0f));
    }
}
