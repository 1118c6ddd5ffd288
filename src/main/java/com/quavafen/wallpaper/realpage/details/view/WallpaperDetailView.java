/*
 * FrameLayout that only stores the wallpaper record it shows; setData and getData write and read
 * that one reference, which is null until set.
 */
package com.quavafen.wallpaper.realpage.details.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.quavafen.wallpaper.bean.WallPaperSourceBean;

/**
 * 壁纸详情视图：持有所示的壁纸
 */
public class WallpaperDetailView extends FrameLayout {

    private WallPaperSourceBean.RecordsBean data;

    public WallpaperDetailView(@NonNull Context context) {
        super(context);
    }

    public void setData(WallPaperSourceBean.RecordsBean data) {
        this.data = data;
    }

    public WallPaperSourceBean.RecordsBean getData() {
        return data;
    }
}
