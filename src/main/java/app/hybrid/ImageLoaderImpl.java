/*
 * Loads images with Glide, either warming the caches ahead of use or binding a URL into an
 * ImageView with optional size limits, placeholder and error drawable. The options use autoClone,
 * so each change returns a new copy that has to be reassigned.
 */
package app.hybrid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.json.bridge.ImageLoader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoaderImpl implements ImageLoader {
    public ImageLoaderImpl() {
    }

    @Override
    public void loadImage(Context context, String url, int maxSize) {
        // A positive maxSize bounds the decode to a square, e.g. 200 gives 200x200; zero or less
        // leaves the size to Glide.
        RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).autoClone();
        if (maxSize > 0) {
            options = options.override(maxSize, maxSize);
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        requestBuilder.apply(options);
        requestBuilder.preload();
    }

    @Override
    public void displayImage(ImageView view, String url, int width, int height, int placeHolderId, int errorId) {
        RequestOptions options = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.ALL).autoClone();
        int maxWidth = view.getMaxWidth();
        int maxHeight = view.getMaxHeight();
        // Integer.MAX_VALUE is the ImageView default when no max size is set, so only a real limit
        // on both axes becomes an override.
        if (maxWidth > 0 && maxHeight > 0 && maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
            options = options.override(view.getMaxWidth(), view.getMaxHeight());
        }

        // Applied after the view limits, so explicit sizes win: max 300x300 with width 100 and
        // height 50 ends as 100x50.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }

        if (placeHolderId != 0) {
            options = options.placeholder(placeHolderId);
        }

        if (errorId != 0) {
            options = options.error(errorId);
        }

        RequestBuilder<Drawable> requestBuilder = Glide.with(view).load(url);
        requestBuilder.apply(options);
        requestBuilder.into(view);
    }

    @Override
    public void showPlaceholder(ImageView view, int placeHolderId) {
        Glide.with(view).load(placeHolderId).into(view);
    }
}
