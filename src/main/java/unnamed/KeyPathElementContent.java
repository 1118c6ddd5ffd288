package unnamed;

import com.airbnb.lottie.model.KeyPathElement;

import java.util.List;

/**
 * Content that a key path can reach by its name (to add value callbacks) and that is handed the
 * contents around it.
 */
public interface KeyPathElementContent extends KeyPathElement {
    String getName();

    void setContents(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter);
}
