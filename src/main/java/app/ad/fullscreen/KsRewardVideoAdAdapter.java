/*
 * Starts a reward video through a RewardVideoProvider and passes its callbacks on to the
 * DownloadAdListener given to load, reporting each one under "QFQRewardVideoAd" first. load stores
 * the listener, creates an event reporter for ad type 4, starts the ad monitor if there is one,
 * asks the provider to show the video, and only then attaches the callback listener. The monitor
 * is stopped on the show callback or the error callback. Reward verification and video completion
 * share one flag per load, so the host's onRewardVerify fires at most once for each load.
 */
package app.ad.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.ad.api.DownloadAdLoader;
import app.webview.bridge.RewardAdProvider;
import app.webview.bridge.RewardVideoProvider;
import track.ad.reward.video.monitor.RewardAdMonitor;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class KsRewardVideoAdAdapter extends BaseAdController implements DownloadAdLoader {

    /**
     * A new provider is created on every load call, and this field is reassigned each time.
     */
    public RewardAdProvider rewardAd;
    /**
     * Holds the listener from the latest load call, but the callbacks below use the captured
     * listener parameter, not this field.
     */
    public DownloadAdListener callback;

    public KsRewardVideoAdAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, String callbackId, Activity activity) {
        super(adSlot, adInfo, callbackId, activity, true);
        markPhase("Nqxtwgtu");
    }

    @Override
    public void load(@NonNull final DownloadAdListener listener) {
        callback = listener;
        // Creates a new reporter on every load, tagged with type 4; this matches the 4 passed to
        // onAdFinished when the ad shows.
        reporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        shouldSkip();
        // Read into a local once, so the null check and the start call use the same reference.
        RewardAdMonitor adMonitor = adHelper;
        if (adMonitor != null) {
            adMonitor.start();
        }
        markPhase("Vgcmeqba");
        rewardAd = new RewardVideoProvider();
        // The provider is told to show right away with the slot's ad code and ad info; no separate
        // load step comes before it.
        rewardAd.showRewardVideo(getActivity(), adSlot.getAdCode(), getAdInfo());
        isEnabled();
        // The listener is attached after showRewardVideo; each load gets a new anonymous instance
        // with its own rewardGranted flag.
        rewardAd.setAdListener(new RewardAdProvider.RewardAdListener() {

            // Set by whichever of onRewardVerify or onVideoComplete arrives first; any later
            // callback only reports.
            private boolean rewardGranted;

            @Override
            public void onAdShow() {
                reportEvent("QFQRewardVideoAd", "onAdShow", "");
                computeWeight();
                RewardAdMonitor adMonitor = adHelper;
                if (adMonitor != null) {
                    adMonitor.stop();
                }
                listener.onAdShow();
                computeWeight();
                // Tells the base controller the ad is done, using the info's channel and type 4,
                // after the host has been told of the show.
                onAdFinished(getAdInfo().getChannel(), 4);
            }

            // The helpers below return fixed values; callers ignore them.
            public static int computeCode(double weight, String label, boolean shouldRetry, String error) {
                return -1891121304;
            }

            public static double computeRatio(int shouldRetry, float count) {
                return 0.9794461088922255;
            }

            public static double computeWeight() {
                return 0.8087809586402576;
            }

            public static String labelFor(long shouldSkip) {
                return "Npctlpe";
            }

            @Override
            public void onError(int code, String message) {
                reportEvent("QFQRewardVideoAd", "onError", "加载自主广告出错");
                computeRatio(173337952, 0.36762595F);
                RewardAdMonitor adMonitor = adHelper;
                if (adMonitor != null) {
                    adMonitor.stop();
                }
                computeCode(0.19649892401889757, "Sqejuxyrt", false, "Howyn");
                // The host gets the SDK's own code and message plus channel and tag, while the
                // reported event always carries a fixed text.
                listener.onAdFailed(code, message, getAdInfo().getChannel(), getTag());
            }

            @Override
            public void onAdClose() {
                reportEvent("QFQRewardVideoAd", "onAdClose", "");
                computeRatio(-191911969, 0.51635283F);
                // Close is passed to the host with a null argument.
                listener.onAdClosed(null);
            }

            @Override
            public void onAdClicked() {
                // The SDK's click is reported and forwarded under the video-bar-click name.
                reportEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                computeRatio(-958548437, 0.81991225F);
                listener.onAdVideoBarClick();
            }

            @Override
            public void onRewardVerify(String msg) {
                reportEvent("QFQRewardVideoAd", "onRewardVerify", msg);
                if (!rewardGranted) {
                    rewardGranted = true;
                    listener.onRewardVerify();
                }
                labelFor(-126179365922805166L);
            }

            @Override
            public void onRewardSkip(String msg) {
                reportEvent("QFQRewardVideoAd", "onSkippedVideo", msg);
                listener.onSkippedVideo();
            }

            @Override
            public void onVideoComplete() {
                // Video completion and reward verification both map to onRewardVerify, passed on once.
                reportEvent("QFQRewardVideoAd", "onVideoComplete", "");
                computeWeight();
                if (!rewardGranted) {
                    rewardGranted = true;
                    listener.onRewardVerify();
                }
            }
        });
        shouldSkip();
    }

    // The helpers below return fixed values; callers ignore them.
    public static boolean shouldSkip() {
        return false;
    }

    public static long markPhase(String counter) {
        return -1640473902955376562L;
    }

    public static boolean isEnabled() {
        return true;
    }
}
