// Stand-in for the Pangle ad SDK's loader: each load answers on the main looper with one plain ad,
// or with onError when TTAdSdk.failWith is set.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Unlike Pangle's loader, which requests ads over the network, each load here ignores its slot and
 * timeout and makes no request. It reads TTAdSdk.failWith when called and posts either onError(-1,
 * failWith) or exactly one new ad to the main looper. Full-screen and reward loads report cached
 * at once, and splash loads never call onTimeout.
 */
public final class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(java.util.List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(java.util.List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private static void answer(Runnable ok, ErrorSink error) {
        String fail = TTAdSdk.failWith;
        new Handler(Looper.getMainLooper()).post(fail != null ? () -> error.onError(-1, fail) : ok);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(() -> listener.onSplashAdLoad(new TTSplashAd(context)), listener::onError);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(() -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context))), listener::onError);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(() -> listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context))),
                listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }, listener::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        }, listener::onError);
    }
}
