package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/**
 * A piece of drawn content with its path; addPaths hands it the contents before and after it. It
 * stands in lists of models as its own model.
 */
public interface Content extends ContentModel {
    Path getPath();

    void addPaths(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter);

    @Override
    default Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return this;
    }
}
