/*
 * Holds point keyframes, such as parsed positions; it adds nothing to the base class.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class AnimatablePointValue extends BaseAnimatableValue<PointF, PointF> {

    public AnimatablePointValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
}
