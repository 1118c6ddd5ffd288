package unnamed;

import android.graphics.Path;

import java.util.List;

/**
 * A piece of drawn content with its path; addPaths hands it the contents before and after it.
 */
public interface Content {
    Path getPath();

    void addPaths(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter);
}
