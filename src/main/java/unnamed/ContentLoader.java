/*
 * Opens data for one Uri through a ContentResolver and keeps it until cleanup closes it.
 * Subclasses supply how to open, close and name the data class.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Loads data for a content Uri through a ContentResolver; subclasses open and close the data.
 */
public abstract class ContentLoader<T> {
    private final ContentResolver contentResolver;
    private final Uri uri;
    /**
     * Holds the most recently opened data, and is null before the first load and after cleanup.
     */
    private T data;

    public ContentLoader(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    public T loadData() throws FileNotFoundException {
        data = openResource(uri, contentResolver);
        return data;
    }

    /**
     * A second call does nothing, because data is already null. An IOException from close is
     * swallowed.
     */
    public void cleanup() {
        if (data != null) {
            try {
                close(data);
            } catch (IOException ignored) {
                // nothing more to release
            }
            // Cleared even when close threw, so the same object is never closed twice.
            data = null;
        }
    }

    protected abstract T openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    protected abstract void close(T data) throws IOException;

    public abstract Class<T> getDataClass();
}
