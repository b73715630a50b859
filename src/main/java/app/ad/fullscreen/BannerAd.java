/*
 * Loads one banner through the mediation SDK and puts its view into a container the caller
 * supplies. showBanner fails at once when AdManager has no ad manager; otherwise it stores the
 * container and loadWhenReady loads now or waits for the SDK config callback. loadBanner replaces
 * any earlier banner, builds the slot, wires click, show and show-failure events to the reporter
 * and the caller's listener, then starts the load. On load it records the first bidding eCPM and
 * swaps the banner view into the container. The listener gets code 11200 for a missing manager or
 * a show failure, and 2200 for a failed load or a missing view.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import java.util.List;

import app.ad.init.AdManager;
import app.util2.DeviceUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class BannerAd extends BaseAdController implements app.ad.api.BannerAd {
    /**
     * The listener callbacks read this field, not a captured local, so they see whichever banner
     * was assigned last.
     */
    public GMBannerAd bannerAd;
    /**
     * Set by showBanner before loading; onAdLoaded empties it and adds the banner view.
     */
    public ViewGroup container;

    public BannerAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        // The reporter later receives the platform, code id and eCPM before events are reported
        // through it.
        reporter = QfqEventReporter.create(adSlot, 2, getAdInfo());
    }

    @Override
    public void showBanner(final ViewGroup container, final BannerAdListener listener) {
        // Without an ad manager nothing is stored or loaded, and the listener gets 11200 straight
        // away.
        if (AdManager.getInstance().getAdManager() == null) {
            listener.onError(11200, "banner广告异常");
            return;
        }

        this.container = container;
        loadWhenReady(listener);
    }

    public final void loadWhenReady(BannerAdListener listener) {
        // 判断穿山甲 SDK 是否初始化
        boolean isInit = GMMediationAdSdk.configLoadSuccess();
        if (isInit) {
            loadBanner(listener);
        } else {
            // The load waits until the config arrives; the listener passed in is captured for that
            // later load.
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // 配置拉取成功
                    loadBanner(listener);
                }
            });
        }
    }

    @Override
    public void destroy() {
        // Only the current banner is destroyed; views already added to the container stay.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    public final void loadBanner(final BannerAdListener listener) {
        // Each load destroys the previous GMBannerAd before replacing the field with a new one.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new GMBannerAd(getActivity(), getAdInfo().getAdId());

        // getAdPopConfirm of 0 gives download type 0; any other value, such as 2, gives 1.
        GMAdSlotBanner banner = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(600, 90)
                .setRefreshTime(30)
                .setAllowShowCloseBtn(true)
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1) // 设置是否开启H5下载类广告二次确认弹窗
                .build();

        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdClicked() {
                reportEvent("QFQBannerAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdShow() {
                // Platform name and code id are set only when the name is non-empty, but the eCPM
                // is recorded whenever the platform id is above 0.
                if (bannerAd.getAdNetworkPlatformId() > 0) {
                    String platform = DeviceUtil.getAdPlatformName(bannerAd.getAdNetworkPlatformId());
                    if (!DeviceUtil.isEmpty(platform)) {
                        reporter.platform(platform).codeId(bannerAd.getAdNetworkRitId()).extValue("csj_un");
                    }

                    reporter.ecpm(bannerAd.getPreEcpm());
                }
                reportEvent("QFQBannerAd", "onAdShow", "");
                listener.onAdShow();
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                // The SDK message goes only to the report; the listener gets the same 11200 code
                // as a missing manager.
                reportEvent("QFQBannerAd", "onRenderFail", adError.message);
                listener.onError(11200, "banner广告异常");
            }
        });

        //开发者主动加载广告
        bannerAd.loadAd(banner, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                List<GMAdEcpmInfo> bannerEcpmInfoList = bannerAd.getMultiBiddingEcpm();
                // Only the first bidding entry is used; a null or empty list leaves the reporter's
                // eCPM as it was.
                if (bannerEcpmInfoList != null && bannerEcpmInfoList.size() > 0) {
                    GMAdEcpmInfo bannerEcpmInfoInfo = bannerEcpmInfoList.get(0);
                    reporter.ecpm(bannerEcpmInfoInfo.getPreEcpm()).codeId(bannerEcpmInfoInfo.getAdNetworkRitId()).extValue("csj_un");
                }
                // The container is emptied before the view is checked, so a null view leaves it
                // empty and falls through to error 2200; a null container also ends in that error.
                if (container != null) {
                    container.removeAllViews();
                    View view = bannerAd.getBannerView();
                    if (view != null) {
                        container.addView(view);
                        return;
                    }
                }
                reportEvent("QFQBannerAd", "onRenderFail", "banner广告异常");
                listener.onError(2200, "banner广告异常");
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {
                // A load failure reports the fixed text, not the SDK's error, and uses the same
                // 2200 code as a missing view.
                reportEvent("QFQBannerAd", "onRenderFail", "banner广告异常");
                listener.onError(2200, "banner广告异常");
            }
        });

    }

}
