package android.app.wallpaper;

// Stand-in for the Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
// method signatures; android-all 35 lacks it, so WallpaperManager can't load without it.
public final class WallpaperDescription {
}
