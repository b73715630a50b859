// Stand-in for pl.droidsonroids.gif:android-gif-drawable (the served AAR decodes through its native
// library, which does not load on the JVM under Robolectric). Only the members the app calls: the
// GIF's first frame as the platform's decoder gives it, a still image, so start/stop have nothing to run.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap frame = BitmapFactory.decodeResource(res, id);
        if (frame == null) throw new IOException("not an image: " + res.getResourceName(id));
        return frame;
    }

    public void start() {
    }

    public void stop() {
    }
}
