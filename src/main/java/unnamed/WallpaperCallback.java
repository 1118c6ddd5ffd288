package unnamed;

/**
 * 壁纸视图回调
 */
public interface WallpaperCallback {
}
