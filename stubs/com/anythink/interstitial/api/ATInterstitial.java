// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
// An interstitial (also full-screen video): a load answers on the main looper with loaded (or the
// failure while ATSDK.failWith is set); showing reports shown, video start, video end and closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public final class ATInterstitial {
    private final ATAdInfo info;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        info = new ATAdInfo(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        String fail = ATSDK.failWith;
        main.post(() -> {
            if (fail != null) {
                listener.onInterstitialAdLoadFail(new AdError("-1", fail));
            } else {
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ATInterstitialListener l = listener;
        ready = false;
        main.post(() -> l.onInterstitialAdShow(info));
        main.post(() -> l.onInterstitialAdVideoStart(info));
        main.post(() -> l.onInterstitialAdVideoEnd(info));
        main.post(() -> l.onInterstitialAdClose(info));
    }
}
