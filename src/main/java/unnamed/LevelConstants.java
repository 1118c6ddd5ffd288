/*
 * Public static integers zero through four, not final, so any caller can reassign them.
 */
package unnamed;

public class LevelConstants
{
	public static int zero = 0;
	public static int one = 1;
	public static int two = 2;
	public static int three = 3;
	public static int four = 4;
}
