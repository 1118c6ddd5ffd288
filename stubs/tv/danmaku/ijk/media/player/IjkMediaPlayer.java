/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served; it needs native
 * libraries). Plays nothing, but keeps the player's state (source, display, prepared, playing, released) through the
 * calls the wallpaper module makes.
 */
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

public class IjkMediaPlayer {

    private String dataSource;
    private SurfaceHolder display;
    private boolean prepared;
    private boolean playing;
    private boolean released;

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setDataSource(String path) {
        checkNotReleased();
        dataSource = path;
        prepared = false;
        playing = false;
    }

    /** The surface the video is drawn on; null for none. */
    public void setDisplay(SurfaceHolder holder) {
        checkNotReleased();
        display = holder;
    }

    public void prepareAsync() {
        checkNotReleased();
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        prepared = true;
    }

    public void start() {
        checkNotReleased();
        if (prepared) {
            playing = true;
        }
    }

    public void pause() {
        checkNotReleased();
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void release() {
        playing = false;
        prepared = false;
        released = true;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("player released");
        }
    }
}
