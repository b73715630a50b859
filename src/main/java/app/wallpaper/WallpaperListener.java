package app.wallpaper;

/** Told whether WallpaperHelper could open the live wallpaper picker. */
public interface WallpaperListener {
    void onOpened();

    void onOpenFailed();
}
