/*
 * Loads and shows a full-screen video ad through the ByteDance mediation SDK, queuing requests in
 * an AdCache. load and setListener first wait, if needed, for the mediation config to finish
 * loading, then enqueue this object with the caller's listener. As the cache's AdDelegate,
 * loadAdAsync fetches an ad and returns it once its video is cached, showAd shows a ready ad, and
 * onLoadError turns failures into code 11500. Show-time events are logged with ecpm and network
 * data and forwarded to the InterstitialAdListener.
 */
package app.ad.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.util.List;

import app.ad.api.AdListenerSetter;
import app.ad.api.InterstitialAdLoader;
import app.ad.listener.AdBindListener;
import app.ad.init.AdManager;
import app.util2.AdSelector;
import app.util2.DeviceUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

/**
 * 全屏视频
 */
public class MediationFullVideoAd extends BaseAdController implements InterstitialAdLoader, AdListenerSetter, AdCache.AdDelegate<GMFullVideoAd, InterstitialAdLoader.InterstitialAdListener> {
    /**
     * Built from the channel, the value 5 and the ad id; a null ad id becomes an empty string.
     */
    public AdCache loader;

    public MediationFullVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String dramaName, Activity activity) {
        super(adSlot, adInfo, dramaName, activity, true);
        // The reporter is made once here and shared by every event this instance logs.
        reporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        loader = new AdCache<>(channel, 5, adId == null ? "" : adId);
    }

    @Override
    public void loadAdAsync(final AdCache.AdLoadCallback<GMFullVideoAd> callback) {
        // A new GMFullVideoAd is created for each request, bound to the host activity and the ad
        // id.
        final GMFullVideoAd ad = new GMFullVideoAd(getActivity(), getAdInfo().getAdId());

        String userId = AdManager.getInstance().getDeviceId();

        // The user id is the device id; the download type is 0 when pop-confirm is 0 and 1
        // otherwise; orientation 0 maps to 1 and any other value to 2.
        GMAdSlotFullVideo slot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(userId)
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setOrientation(adSlot.getOrientation() == 0 ? 1 : 2).build();

        ad.loadAd(slot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError e) {
                // Releases adHelper state, then passes the SDK code together with a message that
                // joins the code and text into one string.
                releaseAd();
                if (callback != null) {
                    callback.onAdError(e.code, String.format("onFullVideoLoadFail,%d,%s", e.code, e.message));
                }
            }

            @Override
            public void onFullVideoCached() {
                if (callback != null) {
                    callback.onAdLoaded(getAdInfo().getAdId(), ad);

                }
            }

            @Override
            public void onFullVideoAdLoad() {

            }
        });
    }

    @Override
    public void load(@NonNull InterstitialAdListener listener) {
        // Clears any earlier adHelper state before a new request.
        if (adHelper != null) {
            adHelper.reset();
        }

        // If the mediation config has not loaded yet, a one-shot callback unregisters itself and
        // enqueues the request when the config arrives, and this call returns without enqueueing.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    loader.enqueueDelegate(MediationFullVideoAd.this, listener);
                }
            });
            return;
        }

        loader.enqueueDelegate(this, listener);
    }


    @Override
    public void onLoadError(int errorCode, String msg, InterstitialAdListener listener) {
        // Whatever errorCode arrives, the listener always sees 11500 together with the message.
        reportEvent("QFQFullScreenVideoAd", "onError", msg);
        if (listener != null) {
            listener.onError(11500, msg);
        }
    }


    /**
     * 穿山甲单独返回监听
     */
    public final GMFullVideoAdListener createAdListener(final GMFullVideoAd ad, final InterstitialAdListener listener) {

        return new GMFullVideoAdListener() {

            @Override
            public void onFullVideoAdShow() {
                // Ecpm, code id and platform are set on the reporter before the show event is
                // logged. When both sources are present, the ad's own pre-ecpm and rit id
                // overwrite those taken from the first bidding entry.
                List<GMAdEcpmInfo> list = ad.getMultiBiddingEcpm();
                if (list != null && list.size() > 0) {
                    GMAdEcpmInfo info = list.get(0);
                    reporter.ecpm(info.getPreEcpm()).codeId(info.getAdNetworkRitId()).extValue("csj_un");
                }


                // A platform id above 0 sets the ecpm even when the platform name is empty; only
                // the platform and code id depend on a non-empty name.
                if (ad.getAdNetworkPlatformId() > 0) {
                    String channel = DeviceUtil.getAdPlatformName(ad.getAdNetworkPlatformId());
                    if (!DeviceUtil.isEmpty(channel)) {
                        reporter.platform(channel).codeId(ad.getAdNetworkRitId()).extValue("csj_un");
                    }
                    reporter.ecpm(ad.getPreEcpm());
                }

                reportEvent("QFQFullScreenVideoAd", "onAdShow", "");

                // Increments AdSelector's video count for the value 5, the same value given to the
                // reporter and the cache.
                AdSelector.incrementVideoCount(5);

                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onFullVideoAdClick() {
                reportEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onFullVideoAdClosed() {
                reportEvent("QFQFullScreenVideoAd", "onAdClose", "");

                if (listener != null) {
                    listener.onAdFailed(ad.getAdNetworkRitId());
                }
            }

            @Override
            public void onVideoComplete() {
                // Completion is only logged, not forwarded to the listener.
                reportEvent("QFQFullScreenVideoAd", "onVideoComplete", "");

            }

            @Override
            public void onSkippedVideo() {
                reportEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                if (listener != null) {
                    listener.onSkippedVideo();

                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                // Show failures and video errors go through onLoadError, so they reach the
                // listener as 11500, just like load failures.
                String msg = String.format("onFullVideoAdShowFail,%d,%s", adError.code, adError.message);
                onLoadError(11500, msg, listener);
            }

            @Override
            public void onVideoError() {
                onLoadError(11500, "video error", listener);
            }
        };
    }

    @Override
    public void showAd(GMFullVideoAd ad, InterstitialAdListener listener) {
        // adHelper is released before the ready check, so the release happens even when the show
        // is rejected.
        releaseAd();

        if (ad == null || !ad.isReady()) {
            onLoadError(11500, "TTFullVideoAd is not isReady", listener);
            return;
        }
        // The listener is set before showFullAd so that the show callbacks reach it.
        ad.setFullVideoAdListener(createAdListener(ad, listener));
        ad.showFullAd(getActivity());
    }

    public final void releaseAd() {
        if (adHelper != null) {
            adHelper.release();
        }
    }

    @Override
    public void setListener(@NonNull final AdBindListener listener) {
        // Uses the same config wait as load, but enqueues an AdBindListener through
        // enqueueListener.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    loader.enqueueListener(MediationFullVideoAd.this, listener);
                }
            });
            return;
        }

        loader.enqueueListener(MediationFullVideoAd.this, listener);

    }

}
