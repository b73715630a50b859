/*
 * Loads a URL into an ImageView with Glide, showing a placeholder drawable until the image
 * arrives. Loading is skipped for a null or destroyed activity context, and any exception during
 * setup is printed rather than thrown.
 */
package app.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import rewards.module.app.R;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

public class ImageLoadUtils {

    // 检查 Activity 是否已销毁
    public static boolean isActivityDestroyed(Context context) {
        // A null context counts as destroyed, so loadImage does nothing.
        if (context == null) return true;

        if (context instanceof FragmentActivity) {
            // isDestroyed exists from API 17; on older devices the check falls through to false.
            // Non-activity contexts, such as the application context, are never treated as
            // destroyed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                    ((FragmentActivity) context).isDestroyed()) {
                return true;
            }
        } else if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                    ((Activity) context).isDestroyed()) {
                return true;
            }
        }

        return false;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // 检查 Activity 是否已销毁
        if (isActivityDestroyed(context)) {
            return;
        }

        // Glide rejects loads for a destroyed activity, hence the check above; any other failure
        // is swallowed and the ImageView keeps its current content.
        try {
            // 配置图片加载选项
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.shape_default_img_bg);

            // 加载图片
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
            // The placeholder options are applied before into() starts the request.
            requestBuilder.apply(requestOptions);
            requestBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
