// Stand-in for the Kuaishou ad SDK (not served by a registry), written from this app's calls only.
// Each load answers on the main looper with its request result and one ad, or with onError while
// KsAdSDK.failWith is set.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the Kuaishou SDK, which requests ads over the network, each load here ignores its scene
 * and makes no request. It reads KsAdSDK.failWith when called and then posts onError(-1, failWith)
 * to the main looper. Otherwise it posts exactly one new ad, and for every load except feed it
 * first reports a request result of 1.
 */
public final class KsLoadManager {
    KsLoadManager() {
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        String fail = KsAdSDK.failWith;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail != null) {
                listener.onError(-1, fail);
            } else {
                listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        String fail = KsAdSDK.failWith;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail != null) {
                listener.onError(-1, fail);
            } else {
                listener.onRequestResult(1);
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        String fail = KsAdSDK.failWith;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail != null) {
                listener.onError(-1, fail);
            } else {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        String fail = KsAdSDK.failWith;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail != null) {
                listener.onError(-1, fail);
            } else {
                listener.onRequestResult(1);
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            }
        });
    }
}
