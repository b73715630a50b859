package ran4.px4.qdquwbilhaw.ad;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ad.api.BannerAd;

/**
 * Releases the banner ad on ON_DESTROY and unregisters itself. listener must be set before
 * ON_DESTROY, or destroy() throws a NullPointerException.
 */
public class QfqAdLoaderObserver implements LifecycleEventObserver {

    public BannerAd listener;

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            getStateKey(false, 0.30893588033476316);
            source.getLifecycle().removeObserver(this);
            listener.destroy();
        }
        getStateKey(true, 0.9089158176857669);
    }

    public static String getStateKey(boolean enabled, double value) {
        return "Knybqksiq";
    }
}
