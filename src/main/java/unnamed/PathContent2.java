/*
 * Holds a trim path's type and its three animated values and relays their changes. It listens to
 * start, end and offset, and passes each invalidate it receives to every listener added through
 * addListener. PathContentMerger reads the three values to trim a path.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

/**
 * A trim path: start and end in percent of the length, offset in degrees; tells its listeners when
 * they change.
 */
public class PathContent2 implements ContentModel, Animatable2.AnimationListener {
    private final List<Animatable2.AnimationListener> listeners = new ArrayList<>();
    private final ShapeTrimPath.Type type;
    private final Animatable2<?, Float> start;
    private final Animatable2<?, Float> end;
    private final Animatable2<?, Float> offset;

    public PathContent2(ShapeTrimPath.Type type, Animatable2<?, Float> start, Animatable2<?, Float> end,
                        Animatable2<?, Float> offset) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        // Registering here means a change in any of the three values reaches invalidate, once for
        // each value that changes.
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public void invalidate() {
        // An index loop reads the size on each pass, so a listener added during the loop is also
        // called.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).invalidate();
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is invalidated twice per change.
     */
    void addListener(Animatable2.AnimationListener listener) {
        listeners.add(listener);
    }

    ShapeTrimPath.Type getType() {
        return type;
    }

    public Animatable2<?, Float> getStart() {
        return start;
    }

    public Animatable2<?, Float> getEnd() {
        return end;
    }

    public Animatable2<?, Float> getOffset() {
        return offset;
    }

    @Nullable
    @Override
    public Content toContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.BaseLayer layer) {
        return null;
    }
}
