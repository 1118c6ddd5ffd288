package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A load target bound to one view: receives the load's start, failure, result and clearing, and the
 * lifecycle's start and stop.
 */
public abstract class ImageViewTargetBase<V extends View, Z> {
    protected final V view;

    public ImageViewTargetBase(@NonNull V view) {
        this.view = view;
    }

    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    public abstract void onResourceReady(@NonNull Z resource, @Nullable Predicate<? super Z> transition);

    public abstract void onStart();

    public abstract void onStop();
}
