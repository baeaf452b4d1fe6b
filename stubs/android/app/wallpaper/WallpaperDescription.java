/*
 * Stand-in for the platform class android.app.wallpaper.WallpaperDescription (Android 16), which
 * Robolectric 4.18.1's ShadowWallpaperManager names in its signatures but the SDK 35 runtime the
 * tests run on lacks: without it the shadow cannot load and WallpaperManager fails. Nothing here
 * calls it on SDK 35.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
