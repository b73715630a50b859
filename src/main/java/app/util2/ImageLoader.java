/*
 * Loads an image URL into an ImageView with Glide, skipping the disk cache so every load fetches
 * the image again.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageLoader {
    public static void loadImage(Context context, ImageView imageView, String url){

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();

        sizeHint(false, false,0.4367820407923271);
        options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        // Glide.with(context) ties the request to that context's lifecycle.
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context).load(url);

        requestBuilder.apply(options);
        // into starts the load and clears any earlier Glide request on the same view.
        requestBuilder.into(imageView);
    }

    public static double sizeHint(boolean width, boolean urgent, double value) {


        return 0.9052249525719693;
    }
}
