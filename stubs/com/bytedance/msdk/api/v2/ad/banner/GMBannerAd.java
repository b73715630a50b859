// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// A banner is a plain solid-colour view; handing it out reports it shown.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public final class GMBannerAd extends GMBaseAd {
    private final View view;
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(adUnitId);
        view = new View(activity);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        answer(callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    public View getBannerView() {
        GMBannerAdListener l = listener;
        if (l != null) {
            post(l::onAdShow);
        }
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
