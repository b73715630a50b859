/*
 * One process-wide instance holds the cache keyed by ad id; loadAd either hands the loaded ad
 * straight to the caller's callback or, with a null callback, stores it for takeFullScreenVideoAd,
 * which removes it so each cached ad is handed out at most once.
 */
package app.util2;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.init.AdManager;
import app.ad.sdk.api.callback.FullScreenVideoCallback;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

/**
 * Loads Pangle full-screen videos: for a waiting caller, or (without a callback) into a cache of
 * one preloaded ad per unit id that the next show takes.
 */
public class TtVideoAdManager {
    private static final TtVideoAdManager instance = new TtVideoAdManager();
    private final Map<String, TTFullScreenVideoAd> loadedAds = new ConcurrentHashMap<>();

    public static TtVideoAdManager getInstance() {
        return instance;
    }

    public TTFullScreenVideoAd takeFullScreenVideoAd(QfqAdInfo adInfo) {
        return adInfo == null ? null : loadedAds.remove(adInfo.getAdId());
    }

    public void loadAd(QfqAdSlot adSlot, QfqAdInfo adInfo, int adType, FullScreenVideoCallback callback) {
        // Without an initialised SDK manager nothing loads and a callback gets code 5200; a
        // preload with no callback simply ends.
        if (AdManager.getInstance().getAdManager() == null) {
            if (callback != null) {
                callback.onError(5200, "全屏广告异常");
            }
            return;
        }
        // adInfo and adSlot must be non-null here; the code id is the ad id, which is also the
        // cache key.
        AdSlot slot = new AdSlot.Builder().setCodeId(adInfo.getAdId()).setSupportDeepLink(true)
                .setOrientation(adSlot.getOrientation()).build();
        TTAdNative adNative = AdManager.getInstance().getAdManager().createAdNative(AdManager.getInstance().getContext());
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (callback != null) {
                    callback.onFullScreenVideoAdLoad(ad);
                } else {
                    // A later preload for the same ad id replaces the cached ad; errors during a
                    // preload are dropped because there is no callback to tell.
                    loadedAds.put(adInfo.getAdId(), ad);
                }
            }

            // Nothing waits for the video-cached event; the ad is delivered or stored at load
            // time.
            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }
}
