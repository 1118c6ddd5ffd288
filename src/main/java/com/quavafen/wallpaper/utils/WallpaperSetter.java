/*
 * Sets the system wallpaper from an image record's source URL. The image is downloaded and applied
 * on one shared background thread, and video records and records without a URL are ignored.
 */
package com.quavafen.wallpaper.utils;

import android.app.WallpaperManager;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设为系统壁纸（WallpaperManager）：图片壁纸下载后设置；视频壁纸由预览页播放，这里不设
 */
public class WallpaperSetter {

    private static final String TAG = "WallpaperSetter";
    /**
     * One worker thread runs requests one after another in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void setWallpaper(WallPaperSourceBean.RecordsBean record) {
        // Type 1 records, which the preview page plays as video, are left alone here.
        if (record == null || record.getType() == 1 || record.getSourceUrl() == null) {
            return;
        }
        String url = record.getSourceUrl();
        // The manager is taken on the caller's thread from the application context, so no activity
        // is held by the task.
        WallpaperManager manager = WallpaperManager.getInstance(Utils.getApp());
        EXECUTOR.execute(() -> {
            // try-with-resources closes the download stream whether or not setStream succeeds.
            try (InputStream in = new URL(url).openStream()) {
                manager.setStream(in);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "set wallpaper failed: " + url, e);
            }
        });
    }
}
