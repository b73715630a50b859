// Stand-in for the Pangle ad SDK's self-rendered native ad: registering the app's views reports
// the ad shown on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    TTNativeAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, AdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }

    /** The stand-in's ads open no app download. */
    public int getInteractionType() {
        return 0;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }
}
