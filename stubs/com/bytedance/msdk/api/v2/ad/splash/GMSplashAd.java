// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// Showing the loaded splash adds a plain solid-colour view to the container and reports shown,
// then dismissed.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public final class GMSplashAd extends GMBaseAd {
    private final View view;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
        view = new View(activity);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        answer(callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        container.addView(view);
        GMSplashAdListener l = listener;
        if (l != null) {
            post(l::onAdShow, l::onAdDismiss);
        }
    }
}
