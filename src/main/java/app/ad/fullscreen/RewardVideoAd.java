/*
 * Loads a reward video with a TTAdNative made by AdManager's ad manager and shows it as soon as
 * the load succeeds, passing each interaction callback on to the DownloadAdListener. Every
 * listener call is preceded by a QFQRewardVideoAd event. adHelper, when present, runs from just
 * before the request until the first error or the show. Without an ad manager the load fails at
 * once with no request made.
 */
package app.ad.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ad.api.DownloadAdLoader;
import app.ad.init.AdManager;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

/**
 * Pangle (csj) reward video: loaded and shown at once; errors carry code 2400 and the backup
 * channel.
 */
public class RewardVideoAd extends BaseAdController implements DownloadAdLoader {

    public RewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String tag, Activity activity) {
        super(adSlot, adInfo, tag, activity, true);
    }

    @Override
    public void load(@NonNull DownloadAdListener listener) {
        // The reporter is created before the guard, but the early failure below sends no event
        // through it.
        reporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        // The failure here comes before adHelper.start, so there is nothing to stop on this path.
        if (AdManager.getInstance().getAdManager() == null) {
            listener.onAdFailed(2400, "激励视频异常", getAdInfo().getChannel(), getTag());
            return;
        }
        if (adHelper != null) {
            adHelper.start();
        }
        // The slot's code id is this ad's id, the user id is the device id from AdManager and the
        // orientation comes from the QfqAdSlot; deep links are allowed.
        AdSlot slot = new AdSlot.Builder().setCodeId(getAdInfo().getAdId()).setSupportDeepLink(true)
                .setUserID(AdManager.getInstance().getDeviceId()).setOrientation(adSlot.getOrientation()).build();
        TTAdNative adNative = AdManager.getInstance().getAdManager().createAdNative(getActivity());
        reportEvent("QFQRewardVideoAd", "OnAdRequest", "");
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (adHelper != null) {
                    adHelper.stop();
                }
                reportEvent("QFQRewardVideoAd", "onError", "2400_" + code + "," + msg);
                listener.onAdFailed(2400, code + "," + msg, getAdInfo().getChannel(), getTag());
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is shown straight from the load callback, without waiting for
                // onRewardVideoCached.
                show(ad, listener);
            }

            // Caching is ignored because showing has already begun in onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    private void show(TTRewardVideoAd ad, DownloadAdListener listener) {
        // The interaction listener is set before showRewardVideoAd so the show callback cannot be
        // missed.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (adHelper != null) {
                    adHelper.stop();
                }
                reportEvent("QFQRewardVideoAd", "onAdShow", "");
                onAdFinished(getAdInfo().getChannel(), 4);
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                reportEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                reportEvent("QFQRewardVideoAd", "onAdClose", "");
                listener.onAdClosed(getAdInfo().getAdId());
            }

            @Override
            public void onVideoComplete() {
                reportEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoError() {
                reportEvent("QFQRewardVideoAd", "onVideoError", "");
                // The video error carries no detail, so the listener always gets the fixed message
                // "video error".
                listener.onAdError(2400, "video error");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // The event value is "true" or "false"; only a true result reaches the listener,
                // and the reward amount and name are not used.
                reportEvent("QFQRewardVideoAd", "onRewardVerify", String.valueOf(rewardVerify));
                if (rewardVerify) {
                    listener.onRewardVerify();
                }
            }

            @Override
            public void onSkippedVideo() {
                reportEvent("QFQRewardVideoAd", "onSkippedVideo", "");
                // A skip is passed on as its own callback; it is not reported as a close.
                listener.onSkippedVideo();
            }
        });
        ad.showRewardVideoAd(getActivity());
    }
}
