/*
 * Requests one Kuaishou full-screen video for the configured ad id and shows it in portrait as
 * soon as it loads. A loading indicator runs from the request until a load result arrives. SDK
 * events are reported and passed to the InterstitialAdListener, with failures under code 8500. The
 * page closing is delivered as onAdFailed carrying the ad id.
 */
package app.ad.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import app.ad.api.InterstitialAdLoader;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

/**
 * Kuaishou (ks) full-screen video: loaded and shown at once; closing is onAdFailed(ad id), errors
 * carry code 8500.
 */
public class FullScreenVideoAdController extends BaseAdController implements InterstitialAdLoader {

    public FullScreenVideoAdController(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, true);
    }

    @Override
    public void load(@NonNull InterstitialAdListener listener) {
        // Type 5 marks a full-screen video for the reporter; onVideoPlayStart counts the same
        // type.
        reporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // Without the Kuaishou load manager the call fails at once, before the loading indicator
        // starts.
        if (loadManager == null) {
            listener.onError(8500, "全屏广告异常");
            return;
        }
        // adHelper exists only when an activity was given, and it is stopped in both load
        // callbacks.
        if (adHelper != null) {
            adHelper.start();
        }
        // The ad id must be a decimal number, since Long.parseLong throws otherwise.
        KsScene scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();
        scene.setAdNum(1);
        reportEvent("QFQFullScreenVideoAd", "OnAdRequest", "");
        loadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (adHelper != null) {
                    adHelper.stop();
                }
                reportEvent("QFQFullScreenVideoAd", "onError", "8500_" + code + "," + msg);
                // The listener gets 8500 with the SDK code and message joined, such as "40003,x".
                // The report prefixes the same text with 8500_.
                listener.onError(8500, code + "," + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                if (adHelper != null) {
                    adHelper.stop();
                }
                // An ad that isAdEnable rejects is treated like an empty result.
                if (ads == null || ads.isEmpty() || !ads.get(0).isAdEnable()) {
                    listener.onError(8500, "全屏广告异常");
                    return;
                }
                show(ads.get(0), listener);
            }
        });
    }

    private void show(KsFullScreenVideoAd ad, InterstitialAdListener listener) {
        // The interaction listener is set before showFullScreenVideoAd so that no event of the
        // show is missed.
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                reportEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onPageDismiss() {
                reportEvent("QFQFullScreenVideoAd", "onAdClose", "");
                // Closing reaches the listener as onAdFailed with the ad id.
                listener.onAdFailed(getAdInfo().getAdId());
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                reportEvent("QFQFullScreenVideoAd", "onError", "8500_" + code + "," + extra);
                listener.onError(8500, code + "," + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                reportEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoPlayStart() {
                reportEvent("QFQFullScreenVideoAd", "onAdShow", "");
                // The show is counted at play start; channel ks advances the key opr_ks5.
                onAdFinished(getAdInfo().getChannel(), 5);
                listener.onAdShow();
            }

            @Override
            public void onSkippedVideo() {
                reportEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                listener.onSkippedVideo();
            }
        });
        ad.showFullScreenVideoAd(getActivity(), new KsVideoPlayConfig.Builder().showLandscape(false).build());
    }
}
