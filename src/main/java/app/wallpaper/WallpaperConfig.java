package app.wallpaper;

/** Settings of the live wallpaper; WallpaperHelper holds one but nothing sets any yet. */
public class WallpaperConfig {
}
