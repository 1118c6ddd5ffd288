package unnamed;

/**
 * An entry of an ELF dynamic table: a tag (key) and its value.
 */
public abstract class TableEntry {
    public long key;
    public long value;
}
