// Stand-in for the Kuaishou ad SDK (not served by a registry), written from this app's calls only.
// Showing it reports play start, play end and page dismissed on the main looper; it can be shown once.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class KsFullScreenVideoAd {
    private boolean enabled = true;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        FullScreenVideoAdInteractionListener l = listener;
        enabled = false;
        if (l != null) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(l::onVideoPlayStart);
            main.post(l::onVideoPlayEnd);
            main.post(l::onPageDismiss);
        }
    }
}
