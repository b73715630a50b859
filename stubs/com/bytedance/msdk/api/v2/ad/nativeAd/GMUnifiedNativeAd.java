// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// A load answers with one express native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

public final class GMUnifiedNativeAd extends GMBaseAd {
    private final Activity activity;
    private final String adUnitId;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        answer(() -> callback.onAdLoaded(Collections.singletonList(new GMNativeAd(activity, adUnitId))),
                callback::onAdLoadedFail);
    }

    public void destroy() {
    }
}
