/*
 * Observes the owner's lifecycle from construction and forwards pause, resume and destroy events
 * to the display view most recently passed to display, but only when that view's data has type 1.
 * On create it loads the IjkMediaPlayer native libraries and starts profiling, and on stop it ends
 * profiling. The view is held through a weak reference, so the observer does not keep it alive.
 * Two methods react to ON_DESTROY: onDestroy does nothing, while release detaches the video view
 * and drops the reference.
 */
package com.quavafen.wallpaper.wxshow.activity;

import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.quavafen.wallpaper.realpage.details.view.VideoPlayView;
import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LazyWallpaperDisplayLifecycle implements LifecycleObserver {
    private WeakReference<LazyWallpaperDisplayView> viewRef;

    public LazyWallpaperDisplayLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    /**
     * Keeps the existing reference when the same view (by equals) is bound again. It makes a new
     * one when none exists, when the old referent was collected, or when a different view is
     * passed.
     */
    private void bindView(LazyWallpaperDisplayView view) {
        if (viewRef == null) {
            viewRef = new WeakReference<>(view);
        } else {
            if (viewRef.get() != null) {
                if (!viewRef.get().equals(view)) {
                    viewRef.clear();
                    viewRef = new WeakReference<>(view);
                }
            } else {
                viewRef = new WeakReference<>(view);
            }
        }
    }

    /**
     * 移除视频显示
     */
    public void removeVideoView(VideoPlayView video) {
        // A null video is ignored. The player is released before being detached. If the parent is
        // not a ViewGroup, for example because the view was never attached, it is released but
        // left in place.
        if (video != null) {
            video.release();
            ViewParent parent = video.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(video);
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Exceptions from loading or profiling are caught and dropped, so the owner's creation
        // continues.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin(StringDecoder.decode(""));
        } catch (Exception e) {
            StringDecoder.decode("");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        IjkMediaPlayer.native_profileEnd();
    }

    public void display(LazyWallpaperDisplayView displayView, int wallpaperId, boolean showMute) {
        // Binds first so that later lifecycle events reach this view rather than an earlier one.
        bindView(displayView);
        displayView.show(wallpaperId, showMute);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        if (viewRef != null) {
            if (viewRef.get() != null) {
                if (viewRef.get().getData() != null) {
                    // Only type 1 data is paused here; views with other types or without data are
                    // left alone.
                    if (viewRef.get().getData().getType() == 1) {
                        viewRef.get().pause();
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (viewRef != null) {
            if (viewRef.get() != null) {
                if (viewRef.get().getData() != null) {
                    if (viewRef.get().getData().getType() == 1) {
                        // The reference is cleared only when a video view exists, so without one
                        // the weak reference stays bound.
                        if (viewRef.get().getVideoPlayView() != null) {
                            removeVideoView(viewRef.get().getVideoPlayView());
                            viewRef.clear();
                        }
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        if (viewRef != null) {
            if (viewRef.get() != null) {
                if (viewRef.get().getData() != null) {
                    // Resumes under the same type 1 check that pause uses.
                    if (viewRef.get().getData().getType() == 1) {
                        viewRef.get().resume();
                    }
                }
            }
        }
    }
}
