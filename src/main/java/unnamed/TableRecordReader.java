/*
 * Reads one 4-byte word for a table entry into the inherited value field, in the byte order the
 * chunk header declares.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TableRecordReader extends DataChunk {
    public TableRecordReader(BinaryReader reader, ChunkHeader header, int index) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // E.g. tableOffset 100, entrySize 16 and index 2 read at 100 + 32 + 28 = 160.
        this.value = reader.readWord(buffer, header.tableOffset + index * header.entrySize + 28L);
    }
}
