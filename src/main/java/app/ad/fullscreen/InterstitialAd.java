/*
 * Loads one TopOn interstitial for the configured placement and shows it on the controller's
 * activity as soon as it loads. A loading indicator runs until the load succeeds or fails. Each
 * SDK event is reported under the full-screen video names and passed to the listener, with
 * failures under code 12500. Closing is delivered as onAdFailed with the network placement id.
 */
package app.ad.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

import app.ad.api.InterstitialAdLoader;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

/**
 * TopOn (top_un) full-screen video: loaded and shown at once; closing is onAdFailed(placement),
 * errors carry code 12500.
 */
public class InterstitialAd extends BaseAdController implements InterstitialAdLoader {

    public InterstitialAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String tag, Activity activity) {
        super(adSlot, adInfo, tag, activity, true);
    }

    @Override
    public void load(@NonNull InterstitialAdListener listener) {
        reporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        // The reporter tags every event of this loader with top_un.
        reporter.extValue("top_un");
        if (adHelper != null) {
            adHelper.start();
        }
        ATInterstitial interstitial = new ATInterstitial(getActivity(), getAdInfo().getAdId());
        // The listener is attached before load() is called further down, so no load callback is
        // missed.
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (adHelper != null) {
                    adHelper.stop();
                }
                // A finishing activity cannot host the ad, so the loaded ad is not shown and is
                // reported as an error instead.
                if (!getActivity().isFinishing()) {
                    interstitial.show(getActivity());
                } else {
                    reportEvent("QFQFullScreenVideoAd", "onError", "12500_activity finishing");
                    listener.onError(12500, "activity finishing");
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                if (adHelper != null) {
                    adHelper.stop();
                }
                // Load failures and video failures both use 12500 with the SDK's full error text.
                reportEvent("QFQFullScreenVideoAd", "onError", "12500_" + error.getFullErrorInfo());
                listener.onError(12500, error.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo info) {
                reportEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
                reportEvent("QFQFullScreenVideoAd", "onAdShow", "");
                // The show advances the channel's rotation counter with type 5; channel ks gives
                // the key opr_ks5.
                onAdFinished(getAdInfo().getChannel(), 5);
                listener.onAdShow();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                reportEvent("QFQFullScreenVideoAd", "onAdClose", "");
                // The placement id comes from the ad info of the closed ad, not from the
                // configured ad id.
                listener.onAdFailed(info.getNetworkPlacementId());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo info) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo info) {
                reportEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onInterstitialAdVideoError(AdError error) {
                reportEvent("QFQFullScreenVideoAd", "onError", "12500_" + error.getFullErrorInfo());
                listener.onError(12500, error.getFullErrorInfo());
            }
        });
        reportEvent("QFQFullScreenVideoAd", "OnAdRequest", "");
        interstitial.load();
    }
}
