package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageLoader {
    public static void loadImage(Context context, ImageView imageView, String url){

        // Options are built and applied to the request builder before it is bound to imageView on
        // the final call.
        u4fd.u1c61.u348c.u381b.u3ba2_2 options = new u4fd.u1c61.u348c.u381b.u3ba2_2();

        sizeHint(false, false,0.4367820407923271);
        options.ᱡ(u4fd.u1c61.u348c.u3d38.u115b.u799_2.ӽ);
        u4fd.u1c61.u348c.u384c_2<Drawable> requestBuilder = u4fd.u1c61.u348c.u648_2.㟫(context).ٹ(url);

        requestBuilder.㒌(options);
        requestBuilder.㴸(imageView);
    }

    public static double sizeHint(boolean width, boolean urgent, double value) {


        return 0.9052249525719693;
    }
}
