/*
 * Groups contents under one transform matrix. getPath rebuilds a single reused Path from the
 * children's paths, and addPaths passes the neighbour lists on to every child.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.List;

/**
 * Contents drawn together under one transform; its path is theirs, transformed.
 */
public class ContentGroup implements Content {
    private final List<Content> contents;
    private final Matrix transformMatrix;
    private final Path path = new Path();

    public ContentGroup(List<Content> contents, Matrix transformMatrix) {
        this.contents = contents;
        this.transformMatrix = transformMatrix;
    }

    public List<Content> getContents() {
        return contents;
    }

    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    @Override
    public Path getPath() {
        // The same Path object is reused on every call, so it must be cleared first. Otherwise
        // each call would append the children again, and a caller holding an earlier result sees
        // it change.
        path.reset();
        // Walks from the last child to the first, so paths are added in reverse list order. Each
        // is mapped through transformMatrix as it is added.
        for (int i = contents.size() - 1; i >= 0; i--) {
            path.addPath(contents.get(i).getPath(), transformMatrix);
        }
        return path;
    }

    @Override
    public void addPaths(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter) {
        // Every child receives the same before and after lists, unchanged.
        for (Content content : contents) {
            content.addPaths(contentsBefore, contentsAfter);
        }
    }
}
