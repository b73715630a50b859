// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// Shared part of the stand-in's ads: no bidding entries, no network platform, the unit id as the
// ad network slot id, and answers posted to the main looper (a fail one while
// GMMediationAdSdk.failWith is set).
package com.bytedance.msdk.api.v2.ad;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public abstract class GMBaseAd {
    private final String adUnitId;

    protected GMBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static void post(Runnable... steps) {
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            main.post(step);
        }
    }

    protected static void answer(Runnable loaded, Consumer<AdError> failed) {
        String fail = GMMediationAdSdk.failWith;
        post(fail != null ? () -> failed.accept(new AdError(-1, fail)) : loaded);
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return Collections.emptyList();
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return null;
    }
}
