package unnamed;

/**
 * The ELF header fields the section and table readers need: byte order, section-header table offset
 * and the size of one entry.
 */
public class ChunkHeader {
    public boolean bigEndian;
    public long tableOffset;
    public int entrySize;
}
