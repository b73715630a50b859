package app.ad.fullscreen;

import android.app.Activity;

import com.anythink.nativead.api.ATNativeAdRenderer;

/**
 * Renderer handed to TopOn for its native (feed) ads of this activity.
 */
public class ViewHelper implements ATNativeAdRenderer {
    public final Activity activity;

    public ViewHelper(Activity activity) {
        this.activity = activity;
    }
}
