/*
 * Loads an interstitial ad by ad id and shows it as soon as it is received. load rejects an empty
 * ad id with code 3300 and creates the reporter. It then destroys any previous
 * UnifiedInterstitialAD and builds a new one whose listener forwards no-ad, exposure, click and
 * close events to the BannerAdListener. Finally it starts loading.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import app.ad.api.BannerAdLoader;
import app.util2.DeviceUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

/**
 * 广点通插屏广告
 */
public class GdtInterstitialAdapter extends BaseAdController implements BannerAdLoader {

    /**
     * Holds the current ad. It is replaced on each load and set to null after the ad closes.
     */
    public UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, false);
    }

    @Override
    public void load(final ViewGroup container, final BannerAdListener listener) {
        if (DeviceUtil.isEmpty(getAdInfo().getAdId())) {
            reportEvent("QFQInteractionAd", "onError", "插屏广告异常");
            listener.onError(3300, "插屏广告异常");
            return;
        }
        reporter = QfqEventReporter.create(adSlot, 3, getAdInfo());
        // Destroying the earlier ad first leaves only one live instance when load is called again.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new UnifiedInterstitialAD(getActivity(), getAdInfo().getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The ad is shown as soon as it is received. The null check covers an ad that was
                // already closed and cleared.
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK message goes only to the report. The listener always gets the fixed code
                // 3300 and text.
                reportEvent("QFQInteractionAd", "onError", adError.getErrorMsg());
                listener.onError(3300, "插屏广告异常");
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                reportEvent("QFQInteractionAd", "onAdShow", "");
                listener.onAdShow();
            }

            @Override
            public void onADClicked() {
                reportEvent("QFQInteractionAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                // Destroy and clear, so a later load starts from null and has nothing left to
                // destroy.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                listener.onDismiss();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
                // 广告渲染失败回调
            }
        });
        if (interstitialAd != null) {
            interstitialAd.loadAD();
        }
    }
}
