/*
 * Holds one mutable process-wide string in a static field, starting empty.
 */
package unnamed;

public class ConfigHolder {
    public static String text = "";
}
