package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer contents belong to: it holds their animations and moves them all to its progress.
 */
public class BaseLayer {
    private final List<Animatable2<?, ?>> animations = new ArrayList<>();

    public void addAnimation(@Nullable Animatable2<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void setProgress(float progress) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }
}
