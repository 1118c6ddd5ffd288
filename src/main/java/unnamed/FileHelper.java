/*
 * Thin instance wrappers for building a File and checking its length and existence.
 */
package unnamed;

import java.io.File;

class FileHelper {

    public File createFile(String filePath) {
        return new File(filePath);
    }

    public long getFileLength(File file) {
        return file.length();
    }

    public boolean fileExists(File file) {
        return file.exists();
    }
}
