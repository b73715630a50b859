/*
 * Loads a full-screen video ad and shows it. load stops with error 5200 when the ad manager is
 * missing. Otherwise it creates the event reporter and then reuses an ad taken from
 * TtVideoAdManager, or requests a new one and shows it when it arrives. showAd routes each SDK
 * interaction event to an event report, the caller's InterstitialAdListener and adHelper tracking,
 * then shows the ad on the UI thread. When the ad closes, another load is started with no
 * callback.
 */
package app.ad.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.ad.api.InterstitialAdLoader;
import app.util2.TtVideoAdManager;
import app.ad.init.AdManager;
import app.ad.sdk.api.callback.FullScreenVideoCallback;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class FullScreenVideoAdapter extends BaseAdController implements InterstitialAdLoader {

    /**
     * Set by load, either from the manager or from the load callback, and read by showAd, which
     * must not run while it is null.
     */
    public TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAdapter(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, true);
    }

    @Override
    public void load(@NonNull final InterstitialAdListener listener) {

        // With no ad manager nothing can be requested, so the caller gets error 5200 at once and
        // no reporter is created.
        if (AdManager.getInstance().getAdManager() == null) {

            listener.onError(5200, "全屏广告异常");
            return;
        }

        // Created before the ad is taken or loaded, so it exists before any SDK callback below can
        // fire.
        reporter = QfqEventReporter.create(adSlot, 5, getAdInfo());

        fullScreenAd = TtVideoAdManager.getInstance().takeFullScreenVideoAd(getAdInfo());
        if (fullScreenAd != null) {
            showAd(listener);
        }
        else {
            // Reset happens only on a fresh request; a reused ad goes straight to showAd without
            // it.
            if (adHelper != null) {
                adHelper.reset();
            }
            TtVideoAdManager.getInstance().loadAd(adSlot, getAdInfo(), 5, new FullScreenVideoCallback() {
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    fullScreenAd = ad;
                    showAd(listener);
                }

                @Override
                public void onError(int code, String message) {
                    // Load failures are tracked, reported with the SDK message, and passed on
                    // under the fixed code 5200 rather than the SDK code.
                    if (adHelper != null) {
                        adHelper.track();
                    }
                    reportEvent("QFQFullScreenVideoAd", "onError", message);
                    listener.onError(5200, message);
                }
            });
        }


    }

    public final void showAd(@NonNull final InterstitialAdListener listener) {
        // The interaction listener is attached before the show call, so events from the ad go to
        // this listener.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                reportEvent("QFQFullScreenVideoAd", "onAdShow", "");
                listener.onAdShow();
                if (adHelper != null){adHelper.track();}
                onAdFinished(getAdInfo().getChannel(), 5);
            }

            @Override
            public void onAdVideoBarClick() {
                reportEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                if (adHelper != null){
                    adHelper.track();
                }
                reportEvent("QFQFullScreenVideoAd", "onAdClose", "");
                listener.onAdFailed(null);
                TtVideoAdManager.getInstance().loadAd(adSlot, getAdInfo(), 5, null);
            }

            @Override
            public void onVideoComplete() {
                reportEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onSkippedVideo() {
                if (adHelper != null){
                    adHelper.track();
                }
                reportEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                listener.onSkippedVideo();
            }
        });

        // Showing is posted to the UI thread because showAd can also be reached from the load
        // callback, whose thread is not fixed here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fullScreenAd.showFullScreenVideoAd(getActivity());

            }
        });
    }
}
