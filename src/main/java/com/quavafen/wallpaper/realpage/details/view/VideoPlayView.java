/*
 * Plays one looping video wallpaper on an inner SurfaceView using an IjkMediaPlayer. The surface
 * callbacks and play share the surface field: whichever happens second connects the player to the
 * display, and surfaceDestroyed detaches it. play always releases the previous player first, so
 * the view holds at most one player, and release clears both the player and the current record.
 */
package com.quavafen.wallpaper.realpage.details.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.quavafen.wallpaper.bean.WallPaperSourceBean;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频壁纸播放视图（ijkplayer），预览页共用一个，随页面挪动；画面画在它的 SurfaceView 上
 */
public class VideoPlayView extends FrameLayout implements SurfaceHolder.Callback {

    private IjkMediaPlayer player;
    private WallPaperSourceBean.RecordsBean data;
    /** SurfaceView 的画面，可用时才有 */
    private SurfaceHolder surface;

    public VideoPlayView(@NonNull Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surface = holder;
        // A player made before the surface existed was given a null display in play; it is
        // connected here.
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surface = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    /** 循环播放一条视频壁纸；mute 时静音 */
    public void play(WallPaperSourceBean.RecordsBean data, boolean mute) {
        release();
        this.data = data;
        player = new IjkMediaPlayer();
        player.setDataSource(data.getSourceUrl());
        // surface may still be null here, in which case surfaceCreated connects the display later.
        player.setDisplay(surface);
        player.setLooping(true);
        // 0 on both channels mutes and 1 is full volume.
        player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        player.prepareAsync();
        player.start();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    /** 是否正在放这条壁纸 */
    public boolean isPlayingData(WallPaperSourceBean.RecordsBean data) {
        // Compares by reference, so an equal but different RecordsBean instance counts as not
        // playing.
        return player != null && this.data == data;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when there was no player, so isPlayingData returns false after any release.
        data = null;
    }
}
