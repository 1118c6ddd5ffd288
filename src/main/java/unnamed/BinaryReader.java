package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads unsigned 32-bit words from the bytes of an ELF file, in the byte order of the buffer it is
 * given.
 */
public class BinaryReader {
    private final ByteBuffer source;

    public BinaryReader(ByteBuffer source) {
        this.source = source;
    }

    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        if (offset < 0 || offset + 4 > source.limit()) {
            throw new EOFException("No word at " + offset);
        }
        buffer.position(0);
        buffer.limit(4);
        for (int i = 0; i < 4; i++) {
            buffer.put(source.get((int) offset + i));
        }
        buffer.flip();
        return buffer.getInt() & 0xFFFFFFFFL;
    }
}
