/*
 * Robolectric tests of several small helpers, each built from inputs the test makes itself. Binary
 * readers take 32-bit words at offsets worked out from a chunk header, and a loader opens a
 * content URI as a file descriptor. A registry picks a wrapper factory by the value's runtime
 * type, an image-view target swaps drawables and starts or stops Animatable resources on lifecycle
 * calls, and a char iterator walks a stepped range. The only state shared across calls is
 * FileProvider's static file, which must be set before the provider is opened.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CopiedReadersTest {

    /**
     * Fills in only the byte order, table offset and entry size, which are the fields these
     * readers are given here; every other field keeps its default.
     */
    private static ChunkHeader header(boolean bigEndian, long tableOffset, int entrySize) {
        ChunkHeader h = new ChunkHeader();
        h.bigEndian = bigEndian;
        h.tableOffset = tableOffset;
        h.entrySize = entrySize;
        return h;
    }

    @Test
    public void elfReadersReadTheirWordsAtTheirOffsets() throws IOException {
        // The buffer is little-endian and 0x200 bytes long, so every write below fits: the last
        // one ends at 0x100 + 24 + 4 + 4 = 0x120.
        ByteBuffer elf = ByteBuffer.allocate(0x200).order(ByteOrder.LITTLE_ENDIAN);
        elf.putInt(0x40 + 0x40 + 0x2C, 7);                 // section 1's info word of a 64-bit table
        elf.putInt(0x80 + 2 * 0x28 + 28, 0xFFFFFFF0);      // section 2's info word of a 32-bit table
        elf.putInt(0x100 + 3 * 8, 1);                      // dynamic entry 3: DT_NEEDED
        elf.putInt(0x100 + 3 * 8 + 4, 0x55);
        BinaryReader reader = new BinaryReader(elf);

        // Entry 1 of a table at 0x40 with 0x40-byte entries starts at 0x80, so reading 7 back
        // proves the reader adds the 0x2C field offset and lands on 0xAC.
        assertEquals(7, new ChunkReader(reader, header(false, 0x40, 0x40), 1).value);
        // Entry 2 of 0x28-byte entries at 0x80 starts at 0xD0, so the word sits at 0xEC; comparing
        // against 0xFFFFFFF0L shows the word comes back unsigned rather than as -16.
        assertEquals(0xFFFFFFF0L, new TableRecordReader(reader, header(false, 0x80, 0x28), 2).value);
        // Here the header's table fields are zero, and the entry is located from the explicit base
        // 0x100 and index 3 with 8-byte entries: key at 0x118, value at the next word 0x11C.
        IndexEntry entry = new IndexEntry(reader, header(false, 0, 0), 0x100, 3);
        assertEquals(1, entry.key);
        assertEquals(0x55, entry.value);
        // the header's byte order decides how the same bytes read
        assertEquals(0x07000000L, new ChunkReader(reader, header(true, 0x40, 0x40), 1).value);
    }

    /**
     * A provider that serves one file; only openFile does real work, and every other operation
     * returns null or 0.
     */
    public static class FileProvider extends ContentProvider {
        /**
         * Static because the provider is instantiated by class at registration time, so the test
         * hands over the file through this field.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        @Override public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
            // Opens the file read-only whatever URI or mode is asked for, so the path segment of
            // the URI plays no part.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(@NonNull Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(@NonNull Uri uri) { return null; }
        @Override public Uri insert(@NonNull Uri uri, ContentValues values) { return null; }
        @Override public int delete(@NonNull Uri uri, String s, String[] a) { return 0; }
        @Override public int update(@NonNull Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void assetFileDescriptorLoaderOpensAContentUri() throws Exception {
        // Five bytes are written, which is the length the descriptor is expected to report.
        FileProvider.file = File.createTempFile("picture", ".bin");
        try (FileOutputStream out = new FileOutputStream(FileProvider.file)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        // The authority must match the host of the URI parsed below, or the resolver would not
        // reach this provider.
        Robolectric.setupContentProvider(FileProvider.class, "test.files");
        AssetFileDescriptor fd = new AssetFileDescriptorLoader(RuntimeEnvironment.getApplication().getContentResolver(),
                Uri.parse("content://test.files/picture")).loadData();
        assertEquals(5, fd.getLength());
    }

    /**
     * Remembers which factory built it, so a test can tell which registration the registry chose.
     */
    private static final class Tagged<T> implements DataWrapper<T> {
        final String tag;
        final T data;
        Tagged(String tag, T data) { this.tag = tag; this.data = data; }
        @NonNull @Override public T get() { return data; }
        @Override public void release() { }
    }

    /**
     * The anonymous factory closes over the tag and the class it reports, so each registration is
     * distinct.
     */
    private static <T> DataWrapper.Factory<T> factory(String tag, Class<T> type) {
        return new DataWrapper.Factory<T>() {
            @NonNull @Override public DataWrapper<T> build(@NonNull T data) { return new Tagged<>(tag, data); }
            @NonNull @Override public Class<T> getDataClass() { return type; }
        };
    }

    @Test
    public void wrapperRegistryPicksExactTypeThenSupertypeElseIdentity() {
        TypedWrapperRegistry registry = new TypedWrapperRegistry();
        // Number is registered before Integer, so the Integer result below shows an exact class
        // match wins over an earlier supertype match.
        registry.register(factory("number", Number.class));
        registry.register(factory("integer", Integer.class));

        assertEquals("integer", ((Tagged<?>) registry.wrap(5)).tag);
        // Long has no factory of its own, so the registry falls back to the Number factory.
        assertEquals("number", ((Tagged<?>) registry.wrap(5L)).tag);
        // String matches no registration; the registry returns a wrapper of another kind that
        // still yields the very same instance.
        String text = "plain";
        DataWrapper<String> identity = registry.wrap(text);
        assertFalse(identity instanceof Tagged);
        assertSame(text, identity.get());
    }

    /**
     * A drawable that is also Animatable, so the target treats it as an animation; the running
     * flag records its start and stop calls.
     */
    private static final class Spinner extends ColorDrawable implements Animatable {
        boolean running;
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
    }

    @Test
    public void imageTargetShowsPlaceholderErrorAndResourceAndRunsAnimation() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Only setResource is supplied here; placeholder, error and animation handling all come
        // from ImageViewTarget.
        ImageViewTarget<Drawable> target = new ImageViewTarget<Drawable>(view) {
            @Override protected void setResource(Drawable resource) { view.setImageDrawable(resource); }
        };
        Drawable placeholder = new ColorDrawable(Color.GRAY);
        target.onLoadStarted(placeholder);
        assertSame(placeholder, view.getDrawable());

        Spinner spinner = new Spinner();
        // With a null transition the target displays the resource itself and starts it, because it
        // is Animatable.
        target.onResourceReady(spinner, null);
        assertSame(spinner, view.getDrawable());
        assertTrue(spinner.isRunning());
        // onStop and onStart pause and resume the animation of the resource currently held.
        target.onStop();
        assertFalse(spinner.isRunning());
        target.onStart();
        assertTrue(spinner.isRunning());

        Drawable error = new ColorDrawable(Color.RED);
        target.onLoadFailed(error);
        assertSame(error, view.getDrawable());
        // Stopped by hand, so that the next onStart shows whether the target still holds the
        // animation.
        spinner.stop();
        target.onStart();     // the failed load dropped the animation
        assertFalse(spinner.isRunning());

        // a transition that displays the resource itself: the target only starts the animation
        Spinner second = new Spinner();
        // The lambda returns true only when given this target, which tells the target that the
        // transition displayed the resource; so the view keeps the error drawable while the
        // animation still starts.
        target.onResourceReady(second, (resource, token) -> token == target);
        assertSame(error, view.getDrawable());
        assertTrue(second.isRunning());
        // Clearing with a null placeholder stops the held animation and leaves the view with no
        // drawable.
        target.onLoadCleared(null);
        assertFalse(second.isRunning());
        assertNull(view.getDrawable());
    }

    @Test
    public void charRangeIteratorStepsToTheLastChar() {
        StringBuilder chars = new StringBuilder();
        // From 'a' to 'e' in steps of 2 gives a, c, e, so the end char is included when the step
        // lands on it.
        CharRangeIterator up = new CharRangeIterator('a', 'e', 2);
        while (up.hasNext()) chars.append(up.nextChar());
        assertEquals("ace", chars.toString());
        // A start above the end with a positive step yields no chars at all.
        assertFalse(new CharRangeIterator('e', 'a', 1).hasNext());
    }
}
