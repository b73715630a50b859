// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// Showing the loaded video reports shown, reward verified, video complete and closed.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public final class GMRewardAd extends GMBaseAd {
    private boolean ready;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        answer(() -> {
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener l = listener;
        ready = false;
        if (l != null) {
            post(l::onRewardedAdShow, () -> l.onRewardVerify(new RewardItem() {
            }), l::onVideoComplete, l::onRewardedAdClosed);
        }
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
