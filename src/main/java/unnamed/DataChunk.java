package unnamed;

/**
 * A section header entry of an ELF file; value holds the word its reader took from it.
 */
public abstract class DataChunk {
    public long value;
}
