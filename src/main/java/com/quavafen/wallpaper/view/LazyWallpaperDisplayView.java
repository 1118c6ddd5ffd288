/*
 * One full-page cell of the preview list. setData loads an image wallpaper with Glide into a
 * center-cropped ImageView, and for type 1 it clears the image. Video playback relies on a
 * VideoPlayView that the owner moves in through addVideoView. Because that video view can later be
 * attached elsewhere, getVideoPlayView returns it only while this cell is still its parent, and
 * show, pause and resume do nothing otherwise.
 */
package com.quavafen.wallpaper.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.details.view.VideoPlayView;

/**
 * 预览页的一页：图片壁纸显示图片，视频壁纸放入共用的 VideoPlayView 播放
 */
public class LazyWallpaperDisplayView extends FrameLayout {

    /**
     * The image view is added first, so a video view added later draws above it.
     */
    private final ImageView imageView;
    private WallPaperSourceBean.RecordsBean data;
    private VideoPlayView videoPlayView;

    public LazyWallpaperDisplayView(@NonNull Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(WallPaperSourceBean.RecordsBean data) {
        this.data = data;
        // Only type 1 skips the image. Clearing the image matters because cells are recycled and
        // could otherwise keep a previous record's picture.
        if (data.getType() != 1) {
            Glide.with(this).load(data.getSourceUrl()).into(imageView);
        } else {
            Glide.with(this).clear(imageView);
        }
    }

    public WallPaperSourceBean.RecordsBean getData() {
        return data;
    }

    /**
     * addView throws if videoView still has another parent, so the caller must detach it from its
     * previous cell first.
     */
    public void addVideoView(VideoPlayView videoView, int position) {
        videoPlayView = videoView;
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 放入本页的视频视图；已被挪走时为 null */
    public VideoPlayView getVideoPlayView() {
        // For example, once the shared video view has moved to another cell, this returns null
        // even though the field still refers to it.
        return videoPlayView != null && videoPlayView.getParent() == this ? videoPlayView : null;
    }

    /** 播放本页的视频壁纸 */
    public void show(int wallpaperId, boolean showMute) {
        VideoPlayView video = getVideoPlayView();
        // Plays only when this cell holds a type 1 record and still owns the video view.
        if (video != null && data != null && data.getType() == 1) {
            video.play(data, showMute);
        }
    }

    public void pause() {
        VideoPlayView video = getVideoPlayView();
        if (video != null) {
            video.pause();
        }
    }

    public void resume() {
        VideoPlayView video = getVideoPlayView();
        if (video != null) {
            video.resume();
        }
    }
}
