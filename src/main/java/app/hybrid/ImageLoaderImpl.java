package app.hybrid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.json.bridge.ImageLoader;
import u4fd.u1c61.u348c.u384c_2;
import u4fd.u1c61.u348c.u648_2;
import u4fd.u1c61.u348c.u381b.u3ba2_2;
import u4fd.u1c61.u348c.u3d38.u115b.u799_2;

public class ImageLoaderImpl implements ImageLoader {
    public ImageLoaderImpl() {
    }

    @Override
    public void loadImage(Context context, String url, int maxSize) {
        u3ba2_2 options = new u3ba2_2().ง(false).ᱡ(u799_2.㒌).و();
        // Zero or negative maxSize leaves the request unsized.
        if (maxSize > 0) {
            options = options.ᬊ(maxSize, maxSize);
        }

        u384c_2<Drawable> requestBuilder = u648_2.㟫(context).ٹ(url);
        requestBuilder.㒌(options);
        requestBuilder.䇳();
    }

    @Override
    public void displayImage(ImageView view, String url, int width, int height, int placeHolderId, int errorId) {
        u3ba2_2 options = (new u3ba2_2()).ᱡ(u799_2.㒌).و();
        int maxWidth = view.getMaxWidth();
        int maxHeight = view.getMaxHeight();
        // ImageView reports Integer.MAX_VALUE when no max size is set, so only real bounds are
        // used.
        if (maxWidth > 0 && maxHeight > 0 && maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
            options = options.ᬊ(view.getMaxWidth(), view.getMaxHeight());
        }

        // Applied after the view's bounds, so explicit width and height take the last word when
        // both are given.
        if (width > 0 && height > 0) {
            options = options.ᬊ(width, height);
        }

        // A resource id of 0 means none was given.
        if (placeHolderId != 0) {
            options = options.や(placeHolderId);
        }

        if (errorId != 0) {
            options = options.や(errorId);
        }

        u384c_2<Drawable> requestBuilder = u648_2.䆍(view).ٹ(url);
        requestBuilder.㒌(options);
        requestBuilder.㴸(view);
    }

    @Override
    public void showPlaceholder(ImageView view, int placeHolderId) {
        u648_2.䆍(view).㠛(placeHolderId).㴸(view);
    }
}
