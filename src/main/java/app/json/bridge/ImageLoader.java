/*
 * Image-loading operations: fetching a URL at a maximum size, drawing a URL into an ImageView at a
 * given size with placeholder and error drawables, and showing only a placeholder.
 */
package app.json.bridge;

import android.content.Context;
import android.widget.ImageView;

/** The image loader behind vipc.util.ImageLoaderUtils (implemented by app.hybrid.ImageLoaderImpl). */
public interface ImageLoader {
    void loadImage(Context context, String url, int maxSize);

    void displayImage(ImageView view, String url, int width, int height, int placeHolderId, int errorId);

    void showPlaceholder(ImageView view, int placeHolderId);
}
