/*
 * Marks URIs as media-store content by content scheme and authority, and splits them into video or
 * image by path segment. It also checks whether given dimensions fit a thumbnail bound.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaStoreUtil {

    public static boolean isMediaStoreUri(Uri uri) {
        return null != uri
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    private static boolean hasVideoSegment(Uri uri) {
        // Matches whole segments only, so a segment "videos" does not count; any media-store URI
        // without a "video" segment counts as an image.
        return uri.getPathSegments().contains("video");
    }

    public static boolean isMediaStoreVideoUri(Uri uri) {
        return isMediaStoreUri(uri)
                && hasVideoSegment(uri);
    }

    public static boolean isMediaStoreImageUri(Uri uri) {
        return isMediaStoreUri(uri)
                && !hasVideoSegment(uri);
    }

    public static boolean isThumbnailSize(int width, int height) {
        // Integer.MIN_VALUE in either dimension fails; 512x384 passes, 513x384 does not.
        return Integer.MIN_VALUE != width
                && Integer.MIN_VALUE != height
                && width <= 512
                && height <= 384;
    }
}
