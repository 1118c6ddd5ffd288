/*
 * Reads one word for the entry at a given index from a table described by the header, honouring
 * its byte order, into the inherited value.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkReader extends DataChunk
{

	public ChunkReader(BinaryReader ar, ChunkHeader h, int index) throws IOException
	{
		ByteBuffer bf = ByteBuffer.allocate(8);
		bf.order((h.bigEndian) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

		// Address is the table start plus index whole entries, plus a fixed offset inside the
		// entry.
		this.value = ar.readWord(bf, h.tableOffset + h.entrySize * index + 0x2CL);
	}
	
}
