// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// Showing the loaded interstitial reports shown, then closed.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public final class GMInterstitialAd extends GMBaseAd {
    private boolean ready;
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        answer(() -> {
            ready = true;
            callback.onInterstitialLoad();
        }, callback::onInterstitialLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        GMInterstitialAdListener l = listener;
        ready = false;
        if (l != null) {
            post(l::onInterstitialShow, l::onInterstitialClosed);
        }
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
