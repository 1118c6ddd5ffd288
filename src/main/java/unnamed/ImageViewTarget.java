/*
 * ImageView target that shows the placeholder or error drawable when a load starts, fails or is
 * cleared. When a resource is ready it either lets the transition display it or sets it directly.
 * An Animatable resource is started and then follows onStart and onStop.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageViewTarget<Z> extends ImageViewTargetBase<ImageView, Z> implements Predicate.Token {

  @Nullable
  private Animatable animatable;

  public ImageViewTarget(ImageView view) {
    super(view);
  }

  private void startAnimation(@Nullable Z resource) {
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  private void setResourceAndAnimate(@Nullable Z resource) {
    setResource(resource);
    startAnimation(resource);
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    super.onLoadStarted(placeholder);
    // Clearing the resource first also drops any earlier animatable before the placeholder is
    // drawn.
    setResourceAndAnimate(null);
    setDrawable(placeholder);
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    super.onLoadFailed(errorDrawable);
    setResourceAndAnimate(null);
    setDrawable(errorDrawable);
  }



  @Override
  public void onResourceReady(@NonNull Z resource, @Nullable Predicate<? super Z> transition) {
    // A transition that returns true has handled display itself, so only the animation is started;
    // null or false sets the resource directly.
    if (transition == null || !transition.test(resource, this)) {
      setResourceAndAnimate(resource);
    } else {
      startAnimation(resource);
    }
  }

  @Override
  public void onStart() {
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    super.onLoadCleared(placeholder);
    // Stopped here because the call below nulls the reference and would leave it running.
    if (animatable != null) {
      animatable.stop();
    }
    setResourceAndAnimate(null);
    setDrawable(placeholder);
  }

  protected abstract void setResource(@Nullable Z resource);

  public void setDrawable(Drawable drawable) {
    ((ImageView) view).setImageDrawable(drawable);
  }
}
