package unnamed;

import android.graphics.Path;

import java.util.ListIterator;

/**
 * Content whose path is made from the contents before it, which it takes out of the list.
 */
public interface PathContent {
    void setContents(ListIterator<Content> contentsBefore);

    Path getPath();
}
