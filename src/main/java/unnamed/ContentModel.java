package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * A parsed piece of an animation that can build the content drawing it.
 */
public interface ContentModel {
    @Nullable
    Content toContent(LottieDrawable drawable, BaseLayer layer);
}
