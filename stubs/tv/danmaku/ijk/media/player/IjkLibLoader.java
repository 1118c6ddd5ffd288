/*
 * Stand-in for ijkplayer's IjkLibLoader (tv.danmaku.ijk.media:ijkplayer-java, not served): loads the player's native
 * libraries. The stand-in player has none.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {

    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
