/*
 * Requests a reward video through the RewardVideoManager singleton and passes each playback
 * callback on to the DownloadAdListener, reporting a QFQRewardVideoAd event before each listener
 * call. adHelper, when present, is started before the request and stopped by whichever comes first
 * of onError and onVideoPlayStart. Closing the ad refreshes the manager's ad for this slot code
 * before the listener hears of the close.
 */
package app.ad.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.ad.api.AdInteractionListener;
import app.ad.api.DownloadAdLoader;
import app.util2.RewardVideoManager;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

/**
 * Kuaishou (ks) reward video through RewardVideoManager; errors carry code 8400 and the backup
 * channel.
 */
public class RewardAd extends BaseAdController implements DownloadAdLoader {

    public RewardAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String tag, Activity activity) {
        super(adSlot, adInfo, tag, activity, true);
    }

    @Override
    public void load(@NonNull DownloadAdListener listener) {
        // A fresh reporter of type 4 is made on every load and before the first reportEvent, so
        // all events of this load carry this slot and ad info.
        reporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        if (adHelper != null) {
            adHelper.start();
        }
        reportEvent("QFQRewardVideoAd", "OnAdRequest", "");
        RewardVideoManager.getInstance().requestRewardAd(getActivity(), adSlot, new AdInteractionListener() {
            @Override
            public void onError(int code, String msg) {
                if (adHelper != null) {
                    adHelper.stop();
                }
                // For example, code 40003 with message "x" is reported as "8400_40003,x", while
                // the listener gets "40003,x" as its message.
                reportEvent("QFQRewardVideoAd", "onError", "8400_" + code + "," + msg);
                listener.onAdFailed(8400, code + "," + msg, getAdInfo().getChannel(), getTag());
            }

            @Override
            public void onAdClicked() {
                reportEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onPageDismiss() {
                reportEvent("QFQRewardVideoAd", "onAdClose", "");
                RewardVideoManager.getInstance().refreshAd(adSlot.getAdCode()); // the shown ad is spent: cache the next
                listener.onAdClosed(getAdInfo().getAdId());
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                reportEvent("QFQRewardVideoAd", "onVideoError", code + "," + extra);
                // Playback errors go to onAdError rather than onAdFailed and leave adHelper
                // running, since it was already stopped when play started.
                listener.onAdError(8400, code + "," + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                // Completion is only reported; the listener learns of the reward through
                // onRewardVerify instead.
                reportEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoPlayStart() {
                if (adHelper != null) {
                    adHelper.stop();
                }
                reportEvent("QFQRewardVideoAd", "onAdShow", "");
                // onAdFinished with type 4 runs before the listener's onAdShow.
                onAdFinished(getAdInfo().getChannel(), 4);
                listener.onAdShow();
            }

            @Override
            public void onRewardVerify() {
                reportEvent("QFQRewardVideoAd", "onRewardVerify", "");
                listener.onRewardVerify();
            }
        });
    }
}
