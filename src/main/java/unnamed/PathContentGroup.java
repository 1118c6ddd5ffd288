/*
 * Collects path contents and merges them into one Path, applying the most recently added content
 * first and the first added one last.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathContentGroup {
    private List<PathContent2> contents = new ArrayList<>();

    public void drawTo(Path path) {
        for (int i = contents.size() - 1; i >= 0 ; i--) {
            PathContent2 item = contents.get(i);

            PathContentMerger.apply(path, item);
        }
    }

    void addContent(PathContent2 content) {
        contents.add(content);
    }
}
