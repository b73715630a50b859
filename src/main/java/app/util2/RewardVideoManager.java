/*
 * Loads and shows Ks SDK reward video ads, caching one loaded ad per ad id. AdSelector turns an ad
 * code into an ad id, using "ks" and 4. requestRewardAd then either shows a cached ad that is
 * still enabled, or calls loadAd, whose load callback caches the first ad returned and shows it.
 * The singleton shares rewardVideoAd, adId and orientation across calls, so the orientation set by
 * requestRewardAd is the one showAd uses later. refreshAd evicts the current ad and preloads a new
 * one with no context or listener, so that load only fills the cache.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.api.AdInteractionListener;
import app.ad.init.AdManager;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

public class RewardVideoManager {
    /**
     * The ad being loaded or shown; it is cleared when its page is dismissed.
     */
    public KsRewardVideoAd rewardVideoAd;
    public static volatile RewardVideoManager instance = null;
    /**
     * The id last passed to loadAd; refreshAd evicts the cache entry under this key.
     */
    public String adId = "";
    /**
     * Ads keyed by the id they were loaded for, filled in the load callback.
     */
    public Map<String, KsRewardVideoAd> loadedAds = new ConcurrentHashMap<>();
    /**
     * Set by requestRewardAd and compared by showAd against QfqAdSlot's vertical and horizontal
     * constants.
     */
    public int orientation;

    /**
     * Double-checked locking; because instance is volatile, the unsynchronized first read sees a
     * fully constructed object.
     */
    public static RewardVideoManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager();
                }
            }
        }
        return instance;
    }


    public void refreshAd(String adcode) {
        QfqAdInfo adInfo = AdSelector.selectAdForPosition(adcode, "ks", 4);

       // The current ad and its cache entry are dropped even when no new ad id is found, so the
       // next request has to load a fresh ad.
       if (rewardVideoAd != null) {
           loadedAds.remove(adId);
           rewardVideoAd = null;
        }
        if (adInfo == null || DeviceUtil.isEmpty(adInfo.getAdId())) {
            return;
        }
       // With a null context and listener this is a preload: the callback caches the ad, and
       // showAd returns at its listener check.
       loadAd(null, adInfo.getAdId(), null);
    }

    public void requestRewardAd(Context context, QfqAdSlot adSlot, AdInteractionListener listener) {
        QfqAdInfo adInfo = AdSelector.selectAdForPosition(adSlot.getAdCode(), "ks", 4);
        // When no ad id is selected, this returns without notifying the listener.
        if (adInfo == null) {
           return;
        }
        String adId = adInfo.getAdId();
        if (adId == null || adId.equals("")) {
            return;
        }
        orientation = adSlot.getOrientation();
        // A cached ad that is no longer enabled (already shown) is loaded anew.
        if (loadedAds.containsKey(adId) && loadedAds.get(adId).isAdEnable()) {
            rewardVideoAd = loadedAds.get(adId);
            showAd(context, listener);
        } else {
           rewardVideoAd = null;
           loadAd(context, adId, listener);
        }
    }

    /**
     * Does nothing when rewardVideoAd is already set, so callers null it first to force a load;
     * adId is recorded in every case.
     */
    public final void loadAd(Context context, String codeId, AdInteractionListener listener) {
        adId = codeId;
        if (rewardVideoAd == null) {
            // codeId must be numeric, otherwise Long.parseLong throws NumberFormatException to the
            // caller.
            long adnum = Long.parseLong(codeId);
           KsScene scene = new KsScene.Builder(adnum).build();
            scene.setAdNum(1);
            // With no load manager, the listener receives error 8400 and nothing is requested.
            if (KsAdSDK.getLoadManager() == null) {
                if (listener != null) {
                    listener.onError(8400, "激励视频异常");
                }
                return;
            }
            // Extra data returned with the reward callback: the device id as thirdUserId and a
            // fixed "28" as extraData.
            HashMap<String, String> ext = new HashMap<>();
            String deviceId = AdManager.getInstance().getDeviceId();
            ext.put("thirdUserId", deviceId);
           ext.put("extraData", Integer.toString(28));
           scene.setRewardCallbackExtraData(ext);
            KsLoadManager contentAdLoadManager = KsAdSDK.getLoadManager();
            contentAdLoadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

                @Override
                public void onError(int ecode, String msg) {
                    if (listener != null) {
                        listener.onError(ecode, msg);
                    }
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    // A null or empty list is ignored and the listener is not told.
                    if (list != null && list.size() > 0) {
                       rewardVideoAd = list.get(0);
                       // The ad is keyed by the codeId captured for this call, not by the field
                       // adId, which a later loadAd may overwrite.
                       loadedAds.put(codeId, rewardVideoAd);
                        showAd(context, listener);
                    }
                }
            });
        }
    }

    public final void showAd(Context context, AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // With no usable ad, the context is cast to Activity and finished; both show branches also
        // cast it, so callers pass an Activity.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
           ((Activity) context).finish();
        }  else {
           rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                }

                @Override
                public void onPageDismiss() {
                   // Clearing this lets the next loadAd request a new ad; the entry stays in
                   // loadedAds and is reused only while isAdEnable holds.
                   rewardVideoAd = null;
                    listener.onPageDismiss();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    listener.onVideoPlayError(code, extra);
                }

                @Override
                public void onVideoPlayEnd() {
                   listener.onVideoPlayEnd();
                }

                @Override
                public void onVideoPlayStart() {
                   listener.onVideoPlayStart();
                }

                // Skip and step-verify events are not forwarded to the listener.
                @Override
                public void onVideoSkipToEnd(long playDuration) {

                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }

                @Override
                public void onRewardVerify() {
                   listener.onRewardVerify();
                }
            });
            int videoOrientation = orientation;
            // Any other orientation value shows nothing, even though the listener has already been
            // attached.
            if (videoOrientation == QfqAdSlot.VIDEO_ORIENTATION_VERTICAL) {
                rewardVideoAd.showRewardVideoAd((Activity) context, null);
            } else if (videoOrientation == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL) {
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .showLandscape(true)
                        .build();
               rewardVideoAd.showRewardVideoAd((Activity) context, config);
            }
        }
    }


}
