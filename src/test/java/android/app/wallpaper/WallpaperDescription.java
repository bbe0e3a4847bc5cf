// Stand-in for Android 16's android.app.wallpaper.WallpaperDescription: Robolectric 4.18.1's ShadowWallpaperManager names it, and android-all 35 lacks it, so WallpaperManager cannot load without it.
package android.app.wallpaper;

/**
 * Kept empty: only the class name has to resolve.
 */
public final class WallpaperDescription {
}
