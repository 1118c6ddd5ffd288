package com.quavafen.wallpaper.wxshow.activity;

import android.os.Build;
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
        }if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 移除视频显示
     */
    public void removeVideoView(VideoPlayView video) {
        if (video != null) {
            video.release();
            ViewParent parent = video.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(video);
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
        }for (int i = 0; i < 10; i++) {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin(StringDecoder.decode(""));
        } catch (Exception e) {
            StringDecoder.decode("");
        }if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        IjkMediaPlayer.native_profileEnd();for (int i = 0; i < 10; i++) {
        }
    }

    public void display(LazyWallpaperDisplayView displayView, int wallpaperId, boolean showMute) {
        bindView(displayView);
        displayView.show(wallpaperId, showMute);if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        if (viewRef != null) {
            if (viewRef.get() != null) {
                if (viewRef.get().getData() != null) {
                    if (viewRef.get().getData().getType() == 1) {
                        viewRef.get().pause();
                    }
                }
            }
        }if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (viewRef != null) {
            if (viewRef.get() != null) {
                if (viewRef.get().getData() != null) {
                    if (viewRef.get().getData().getType() == 1) {
                        if (viewRef.get().getVideoPlayView() != null) {
                            removeVideoView(viewRef.get().getVideoPlayView());
                            viewRef.clear();
                        }
                    }
                }
            }
        }if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        if (viewRef != null) {
            if (viewRef.get() != null) {
                if (viewRef.get().getData() != null) {
                    if (viewRef.get().getData().getType() == 1) {
                        viewRef.get().resume();
                    }
                }
            }
        }if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
