/*
 * Test-only stand-in for the platform class android.app.wallpaper.WallpaperDescription (API 36). Robolectric 4.18.1's
 * ShadowWallpaperManager names it, so WallpaperManager can't load on the SDK 35 jar without it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
