/*
 * Loads one Kuaishou feed ad for the configured ad id and puts its view into the given container.
 * Clicks and shows are reported and passed to the listener, and every failure reaches the listener
 * with code 8000. The container and the ad view are kept in fields so that release can take the
 * view out again, either when called or when the user dislikes the ad.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import app.ad.api.FeedAdLoader;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

/**
 * Kuaishou (ks) feed ad: its view is put into the container; errors carry code 8000.
 */
public class FeedAd extends BaseAdController implements FeedAdLoader {
    private ViewGroup container;
    private View adView;

    public FeedAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void load2(ViewGroup viewGroup, @NonNull FeedAdListener listener) {
        container = viewGroup;
        // Reporter type 0 is also the type counted by onAdFinished when the ad shows.
        reporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            listener.onError(8000, "信息流异常");
            return;
        }
        // The ad id must be a decimal number, since Long.parseLong throws otherwise; only one ad
        // is requested.
        KsScene scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();
        scene.setAdNum(1);
        reportEvent("QFQFeedAd", "OnAdRequest", "");
        loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                reportEvent("QFQFeedAd", "onError", "8000_" + code + "," + msg);
                // The listener always gets 8000, with the SDK code and message joined into the
                // text; code 40003 and msg x give "40003,x".
                listener.onError(8000, code + "," + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> ads) {
                // No ad, or an activity that is already finishing, ends as an error. Only the
                // first ad of the list is used.
                if (ads == null || ads.isEmpty() || getActivity().isFinishing()) {
                    listener.onError(8000, "信息流异常");
                    return;
                }
                KsFeedAd ad = ads.get(0);
                ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        reportEvent("QFQFeedAd", "onAdClicked", "");
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        reportEvent("QFQFeedAd", "onAdShow", "");
                        // A show advances the channel's rotation counter; channel ks gives the key
                        // opr_ks0.
                        onAdFinished(getAdInfo().getChannel(), 0);
                        listener.onAdShow();
                    }

                    @Override
                    public void onDislikeClicked() {
                        release();
                    }
                });
                adView = ad.getFeedView(getActivity());
                // Clearing the container first leaves the ad view as its only child.
                viewGroup.removeAllViews();
                viewGroup.addView(adView);
            }
        });
    }

    @Override
    public void release() {
        if (container != null && adView != null) {
            container.removeView(adView);
        }
        // adView is cleared so that a second release does nothing. The container is kept for a
        // later load2.
        adView = null;
    }
}
