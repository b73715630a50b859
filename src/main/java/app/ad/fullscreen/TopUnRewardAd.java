/*
 * Loads a TopOn interstitial for the slot and shows it from its own load callback, forwarding each
 * SDK event to the reporter and to the caller's BannerAdListener. The reporter is created inside
 * load, so reportEvent carries the top_un tag only once a request has started. A failed load, a
 * video error and a finishing activity all reach the caller as onError. A successful show calls
 * onAdFinished for the channel before the listener's onAdShow.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

import app.ad.api.BannerAdLoader;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

/**
 * TopOn (top_un) interaction ad (a TopOn interstitial): loaded and shown at once; errors carry
 * code 12300.
 */
public class TopUnRewardAd extends BaseAdController implements BannerAdLoader {

    public TopUnRewardAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void load(ViewGroup viewGroup, @NonNull BannerAdListener listener) {
        // Created on each call rather than in the constructor, so every request gets a fresh
        // reporter of type 3 tagged top_un.
        reporter = QfqEventReporter.create(adSlot, 3, getAdInfo());
        reporter.extValue("top_un");
        // The interstitial is a local that only the listener below captures, so it can be shown
        // only from onInterstitialAdLoaded.
        ATInterstitial interstitial = new ATInterstitial(getActivity(), getAdInfo().getAdId());
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Showing on a finishing activity is skipped. The caller gets 12300 with "activity
                // finishing", and the report joins code and reason as "12300_activity finishing".
                if (!getActivity().isFinishing()) {
                    interstitial.show(getActivity());
                } else {
                    reportEvent("QFQInteractionAd", "onError", "12300_activity finishing");
                    listener.onError(12300, "activity finishing");
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                reportEvent("QFQInteractionAd", "onError", "12300_" + error.getFullErrorInfo());
                listener.onError(12300, error.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo info) {
                reportEvent("QFQInteractionAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
                reportEvent("QFQInteractionAd", "onAdShow", "");
                // Runs before the listener's onAdShow, so the channel is marked finished by the
                // time the caller hears of the show.
                onAdFinished(getAdInfo().getChannel(), 3);
                listener.onAdShow();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                reportEvent("QFQInteractionAd", "onAdDismiss", "");
                listener.onDismiss();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo info) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo info) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError error) {
                reportEvent("QFQInteractionAd", "onError", "12300_" + error.getFullErrorInfo());
                listener.onError(12300, error.getFullErrorInfo());
            }
        });
        // Reported before load() is called, so the request event always comes before any load
        // callback.
        reportEvent("QFQInteractionAd", "OnAdRequest", "");
        interstitial.load();
    }
}
