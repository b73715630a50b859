package app.ad.loader;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler of the main thread for delayed tasks of pages and ads.
 */
public class DelayedTaskHandler extends Handler {
    public DelayedTaskHandler() {
        super(Looper.getMainLooper());
    }
}
