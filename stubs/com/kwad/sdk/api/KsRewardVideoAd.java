// Stand-in for the Kuaishou ad SDK (not served by a registry), written from this app's calls only.
// Showing it reports play start, reward verified, play end and page dismissed on the main looper;
// it can be shown once.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class KsRewardVideoAd {
    private boolean enabled = true;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onRewardVerify();
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener l = listener;
        enabled = false;
        if (l != null) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(l::onVideoPlayStart);
            main.post(l::onRewardVerify);
            main.post(l::onVideoPlayEnd);
            main.post(l::onPageDismiss);
        }
    }
}
