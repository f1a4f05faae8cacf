/*
 * Test-only shim: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its fields and
 * methods, so WallpaperManager can't load on SDK 35 (NoClassDefFoundError) without a class of this name.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
