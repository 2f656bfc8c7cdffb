// Fills a gap of the test host: Robolectric 4.18.1's ShadowWallpaperManager names this class,
// which the SDK 35 android-all lacks.
package android.app.wallpaper;

public class WallpaperDescription {
}
