/*
 * Combines the path contents that come before this item in a content list into one Android Path,
 * according to the MergePaths mode. setContents must run first: it moves those earlier items out
 * of the list into contents, nearest first. getPath then rebuilds resultPath on each call. It
 * either concatenates all the paths or applies a Path.op between the nearest item and the union of
 * the rest.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 按{@link com.airbnb.lottie.model.content.MergePaths}的模式合并其前面的路径类内容
 */
@TargetApi(19)
public class MergePathsContent implements Content, PathContent {
    /**
     * 合并后的路径名
     */
    private final String name;
    private final MergePaths mergePaths;
    /**
     * 第一个内容的路径、其余内容合并后的路径与最终结果路径
     */
    private final Path previousPath = new Path();
    private final Path mergedPath = new Path();
    private final Path resultPath = new Path();
    /**
     * 从迭代器中提取出来的路径类内容
     */
    private final List<Content> contents = new ArrayList<>();

    public MergePathsContent(MergePaths mergePaths) {
        // Path.op, used by combinePaths, needs API 19, so construction fails on older devices
        // before any path work.
        if (Build.VERSION.SDK_INT < 19) {
            throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
        }
        this.name = mergePaths.getName();
        this.mergePaths = mergePaths;
    }

    @TargetApi(19)
    private void combinePaths(Path.Op op) {
        // 合并除第一个以外的所有Path
        mergedPath.reset();
        previousPath.reset();
        // Runs from the farthest collected item down to index 1, so that contents.get(0), the item
        // just before this one, is kept for the first operand.
        for (int i = contents.size() - 1; i >= 1; i--) {
            Content content = contents.get(i);
            /*若提取出来的内容还是一个{@link ContentGroup}，则遍历其中的路径，应用它的矩阵，再放入合并路径中*/
            if (content instanceof ContentGroup) {
                ContentGroup contentGroups = (ContentGroup) content;
                List<Content> contentList = contentGroups.getContents();
                for (int j = contentList.size() - 1; j >= 0; j--) {
                    Path path = contentList.get(j).getPath();
                    path.transform(contentGroups.getTransformMatrix());
                    mergedPath.addPath(path);
                }
            } else {
                mergedPath.addPath(content.getPath());
            }
        }
        /*处理第一个content*/
        Content content = contents.get(0);
        // Throws IndexOutOfBoundsException if setContents collected nothing.
        if (content instanceof ContentGroup) {
            ContentGroup contentGroup = (ContentGroup) content;
            List<Content> contentList = contentGroup.getContents();
            for (int i = 0; i < contentList.size(); i++) {
                Path path = contentList.get(i).getPath();
                path.transform(contentGroup.getTransformMatrix());
                previousPath.addPath(path);
            }
        } else {
            previousPath.set(content.getPath());
        }
        // For SUBTRACT, REVERSE_DIFFERENCE makes the result mergedPath minus previousPath, that
        // is, the farther items minus the nearest one.
        resultPath.op(previousPath, mergedPath, op);
    }

    private void mergeAllPaths() {
        for (int i = 0; i < contents.size(); i++) {
            resultPath.addPath(contents.get(i).getPath());
        }
    }

    /**
     * 从迭代器当前位置向前找到自身，再继续向前提取所有路径类内容
     * <p>
     * 提取出来后再从迭代器中删除该内容
     *
     * @param before 内容迭代器
     */
    @Override
    public void setContents(ListIterator<Content> before) {
        // Only moves the cursor back past this object; the loop body is empty.
        while (before.hasPrevious() && before.previous() != this) {

        }
        while (before.hasPrevious()) {
            Content contentModel = before.previous();
            // The check is false only for null entries, which are skipped and stay in the list.
            if (contentModel instanceof Content) {
                contents.add((Content) contentModel);
                // remove() drops the element just returned by previous(), so collected items leave
                // the list.
                before.remove();
            }
        }
    }

    @Override
    public Path getPath() {
        // The same Path object is returned on every call and rebuilt each time, so a caller
        // holding it sees it change on the next call. A hidden merge yields an empty path.
        resultPath.reset();
        if (mergePaths.isHidden()) {
            return resultPath;
        }
        // A mode without a case here leaves the path empty.
        switch (mergePaths.getMode()) {
            case MERGE:
                mergeAllPaths();
                break;
            case ADD:
                combinePaths(Path.Op.UNION);
                break;
            case SUBTRACT:
                combinePaths(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                combinePaths(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                combinePaths(Path.Op.XOR);
                break;
        }
        return resultPath;
    }

    @Override
    public void addPaths(List<ContentModel> fromContents, List<ContentModel> toContents) {
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).addPaths(fromContents, toContents);
        }
    }
}
