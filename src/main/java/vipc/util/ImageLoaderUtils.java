/*
 * Wraps an injected ImageLoader so callers can request images without checks of their own. Each
 * call goes ahead only when a loader has been set through setImageLoader and the relevant context
 * is alive, meaning it is not a finishing or destroyed Activity. Until then, requests are silently
 * dropped.
 */
package vipc.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import app.json.bridge.ImageLoader;

/**
 * 图片加载工具类
 * 通过 setImageLoader 注入具体实现
 */
public class ImageLoaderUtils {

    /**
     * Shared static loader; it stays null until setImageLoader runs and is replaced by any later
     * call.
     */
    public static ImageLoader imageLoader;

    public static void setImageLoader(ImageLoader loader) {
        ImageLoaderUtils.imageLoader = loader;
    }

    public static boolean isReady(Context context) {
        return imageLoader != null && isContextAlive(context);
    }

    public static void loadImage(ImageView imageView, String imageUrl, int placeholderRes,
                                 int errorRes, int fallbackRes, int errorCount) {
        // An empty or null URL is dropped rather than passed on to the loader.
        if (canLoad(imageView) && !TextUtils.isEmpty(imageUrl)) {
            imageLoader.displayImage(imageView, imageUrl, placeholderRes, errorRes, fallbackRes, errorCount);
        }
    }

    public static void showImage(Context context, String imageUrl, int placeholderRes) {
        if (isReady(context) && !TextUtils.isEmpty(imageUrl)) {
            imageLoader.loadImage(context, imageUrl, placeholderRes);
        }
    }

    public static void setImageRes(ImageView imageView, @DrawableRes int resId) {
        if (canLoad(imageView)) {
            imageLoader.showPlaceholder(imageView, resId);
        }
    }

    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Contexts that are not Activities, such as the application context, always count as
        // alive.
        return true;
    }

    public static boolean isViewAttached(ImageView imageView) {
        return imageView != null && isContextAlive(imageView.getContext());
    }

    public static boolean canLoad(ImageView imageView) {
        return imageLoader != null && isViewAttached(imageView);
    }
}
