/*
 * Loads and shows mediated rewarded video ads through an AdCache keyed by channel, the type code 4
 * and the ad id. load and setListener both wait, if needed, for the mediation SDK config to finish
 * loading, then hand this adapter to the cache. As an AdCache.AdDelegate, it supplies loadAdAsync
 * to fetch a GMRewardAd and showAd to play one. For playback, createRewardListener maps each SDK
 * event to event reports and to the caller's DownloadAdListener. Show and playback failures end in
 * onLoadError, which reports them and forwards code 11400.
 */
package app.ad.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.api.AdListenerSetter;
import app.ad.api.DownloadAdLoader;
import app.ad.listener.AdBindListener;
import app.ad.init.AdManager;
import app.util2.AdSelector;
import app.util2.DeviceUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

/**
 * 穿山甲激励视频
 */
public class MediationRewardAdapter extends BaseAdController implements DownloadAdLoader, AdListenerSetter, AdCache.AdDelegate<GMRewardAd, DownloadAdLoader.DownloadAdListener> {

    /**
     * Raw AdCache built once in the constructor; load and setListener only enqueue into it.
     */
    public AdCache rewardAdWrapper;

    public MediationRewardAdapter(QfqAdSlot slot, QfqAdInfo adInfo, String ritType, Activity activity) {
        super(slot, adInfo, ritType, activity, true);
        // The reporter is made here rather than in load, so it already exists for every listener
        // created later.
        reporter = QfqEventReporter.create(slot, 4,getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        if (adId == null) {
            adId = ""; // Make sure we always have a non-null string
        }

        // One cache per adapter instance, keyed by the channel, type code 4 and the non-null ad id
        // fixed above.
        rewardAdWrapper = new AdCache<>(channel, 4, adId);
    }

    @Override
    public void loadAdAsync(final AdCache.AdLoadCallback listener) {
        GMRewardAd rewardAd = new GMRewardAd(getActivity(), getAdInfo().getAdId());
        // The device id is sent as the reward user id of the request.
        String key = AdManager.getInstance().getDeviceId();

        // Fixed per-network custom data is passed as strings. The request built below is muted at
        // volume 0 and grants 3 units of the reward. It maps slot orientation 0 to 1 and any other
        // value to 2, and an ad pop-confirm setting of 0 to download type 0 and any other value to
        // 1.
        Map<String, String> parallelRitList = new HashMap<>();
        parallelRitList.put("pangle", Integer.toString(15));
        parallelRitList.put("gdt", Integer.toString(8));
        parallelRitList.put("ks", Integer.toString(28));
        // 创建广告请求参数AdSlot
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                //百度广告参数设置
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(parallelRitList)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(key)//用户id
                .setUseSurfaceView(true)
                // 激励视频设置横竖屏
                .setOrientation(this.adSlot.getOrientation() == 0 ? 1 : 2)
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .build();

        // 发起激励视频广告加载请求
        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoCached() {
                // The ad is handed to the cache callback only once its video is cached;
                // onRewardVideoAdLoad alone does nothing.
                if (listener != null) {
                    listener.onAdLoaded(getAdInfo().getAdId(), rewardAd);
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                // A failed load is tracked through destroyAd, then the SDK code is passed on with
                // a message such as onRewardVideoLoadFail,<code>,<message>.
                MediationRewardAdapter.this.destroyAd();
                if (listener != null) {
                    String msg = String.format("onRewardVideoLoadFail,%d,%s", adError.code, adError.message);
                    listener.onAdError(adError.code, msg);
                }
            }
        });
    }

    @Override
    public void onLoadError(int code, String errMsg, DownloadAdListener listener) {
        reportEvent("QFQRewardVideoAd", "onError", errMsg);
        if (listener != null) {
            listener.onAdFailed(11400, errMsg, this.getAdInfo().getChannel(), this.getTag());
        }
    }

    /**
     * Builds the per-ad listener and captures the ad, so show events can read its bidding and
     * network data.
     */
    public final GMRewardedAdListener createRewardListener(final GMRewardAd ad, final DownloadAdLoader.DownloadAdListener listener) {
        return new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                reportEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onRewardedAdShow() {
                // When present, the first multi-bidding entry sets the ecpm and code id on the
                // reporter.
                List<GMAdEcpmInfo> list = ad.getMultiBiddingEcpm();
                if (list != null && list.size() > 0) {
                    GMAdEcpmInfo gmAdEcpmInfo = list.get(0);
                    reporter.ecpm(gmAdEcpmInfo.getPreEcpm()).codeId(gmAdEcpmInfo.getAdNetworkRitId()).extValue("csj_un");
                }
                // A positive network platform id adds more: a known platform name also sets the
                // platform and code id, and the ad's own pre-ecpm is set after the bidding value.
                if (ad.getAdNetworkPlatformId() > 0) {
                    String platform = DeviceUtil.getAdPlatformName(ad.getAdNetworkPlatformId());
                    if (!DeviceUtil.isEmpty(platform)) {
                        reporter.platform(platform).codeId(ad.getAdNetworkRitId()).extValue("csj_un");
                    }
                    reporter.ecpm(ad.getPreEcpm());
                }
                reportEvent("QFQRewardVideoAd", "onAdShow", "");
                // The show is counted with AdSelector before the caller is told.
                AdSelector.incrementVideoCount(4);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                reportEvent("QFQRewardVideoAd", "onRewardVerify", "Verify");
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                // Show failures use the fixed code 11400 and a message such as
                // onRewardedAdShowFail,<code>,<message>.
                String msg = String.format("onRewardedAdShowFail,%d,%s", adError.code, adError.message);
                onLoadError(11400, msg, listener);
            }

            @Override
            public void onRewardedAdClosed() {
                reportEvent("QFQRewardVideoAd", "onAdClose", "");

                String codeId = "";
                // The network code id is read before destroy and handed to onAdClosed; it stays
                // empty when ad is null.
                if (ad != null) {
                    codeId = ad.getAdNetworkRitId();
                    ad.destroy();
                }

                if (listener != null) {
                    listener.onAdClosed(codeId);
                }
            }


            @Override
            public void onVideoComplete() {
                reportEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoError() {
                onLoadError(11400, "video error", listener);
            }

            @Override
            public void onSkippedVideo() {
                reportEvent("QFQRewardVideoAd", "onSkippedVideo", "");
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        };
    }

    @Override
    public void showAd(GMRewardAd ad, final DownloadAdLoader.DownloadAdListener listener) {
        // Tracking through destroyAd happens before every show attempt, whether the ad is ready or
        // not.
        destroyAd();
        // A null or not-ready ad is reported as a failure instead of shown.
        if (ad == null || !ad.isReady()) {
            onLoadError(11400, "TTRewardAd is not isReady", listener);
        } else {
            ad.setRewardAdListener(createRewardListener(ad, listener));
            ad.showRewardAd(getActivity());
        }
    }

    /**
     * Only calls track on adHelper when one is set; the SDK ad itself is destroyed on close, not
     * here.
     */
    public final void destroyAd() {
        if (adHelper != null) {
            adHelper.track();
        }
    }

    @Override
    public void load(@NonNull DownloadAdListener listener) {
        if (adHelper != null) {
            adHelper.reset();
        }
        // Until the mediation config has loaded, the enqueue waits in a one-shot config callback
        // that unregisters itself first; otherwise it runs at once.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);

                    rewardAdWrapper.enqueueDelegate(MediationRewardAdapter.this, listener);
                }
            });
            return;
        }
        rewardAdWrapper.enqueueDelegate(MediationRewardAdapter.this, listener);
    }

    @Override
    public void setListener(@NonNull AdBindListener listener) {
        // Follows the same wait-then-enqueue rule as load, for a bind listener.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    rewardAdWrapper.enqueueListener(MediationRewardAdapter.this, listener);
                }
            });
            return;
        }
        rewardAdWrapper.enqueueListener(MediationRewardAdapter.this, listener);
    }
}
