/*
 * A plain View with only the code-use constructor, so it cannot be inflated from XML as written.
 */
package com.quavafen.wallpaper.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 动态壁纸视图
 */
public class DynamicWallpaperView extends View {

    public DynamicWallpaperView(@NonNull Context context) {
        super(context);
    }
}
