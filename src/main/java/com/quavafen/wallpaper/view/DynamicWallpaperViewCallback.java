/*
 * Holds a fixed reference to a DynamicWallpaperView as a WallpaperCallback, declaring no methods
 * of its own.
 */
package com.quavafen.wallpaper.view;

import unnamed.WallpaperCallback;

public final class DynamicWallpaperViewCallback implements WallpaperCallback {
    public final DynamicWallpaperView view;

    public DynamicWallpaperViewCallback(DynamicWallpaperView view){this.view =view;}
}
