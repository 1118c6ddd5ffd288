/*
 * Reads one index entry as two 4-byte words, key then value, in the byte order the chunk header
 * gives.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 索引区的项
 */

public class IndexEntry extends TableEntry {

    public IndexEntry(BinaryReader reader,
                      ChunkHeader chunkHeader,
                      long chunkDataOffset,
                      int entryIndex) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(chunkHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries sit back to back, so entry 3 with data starting at 100 is at 124: key at 124,
        // value at 128.
        long offset = chunkDataOffset + entryIndex * 8; //每项占8个字节，依次读取
        this.key = reader.readWord(byteBuffer,offset);
        this.value = reader.readWord(byteBuffer,offset + 4);
    }

}
