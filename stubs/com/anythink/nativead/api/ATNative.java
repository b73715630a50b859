// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
// A request answers on the main looper with loaded (the ad is then taken with getNativeAd), or
// with the failure while ATSDK.failWith is set.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public final class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        String fail = ATSDK.failWith;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail != null) {
                listener.onNativeAdLoadFail(new AdError("-1", fail));
            } else {
                loaded = new NativeAd(context, placementId);
                listener.onNativeAdLoaded();
            }
        });
    }

    /** Hands out the loaded ad once. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
