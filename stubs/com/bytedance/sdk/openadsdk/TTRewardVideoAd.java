// Stand-in for the Pangle ad SDK's reward video: showing it reports shown, reward verified, video
// complete and closed on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Showing posts shown, reward verified (true, 1, empty name), complete and closed at once, unlike
 * Pangle, which plays a video first.
 */
public final class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l != null) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(l::onAdShow);
            main.post(() -> l.onRewardVerify(true, 1, ""));
            main.post(l::onVideoComplete);
            main.post(l::onAdClose);
        }
    }
}
