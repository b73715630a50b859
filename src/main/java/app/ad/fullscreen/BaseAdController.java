package app.ad.fullscreen;

import android.app.Activity;

import app.ad.init.AdManager;
import app.util2.AdCounter;
import app.util2.AdSelector;
import app.util2.ApiUrls;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;
import track.ad.reward.video.monitor.RewardAdMonitor;

/**
 * Base of every channel's ad loader: keeps the slot, the chosen ad unit (may be null), the backup
 * channel tag and the activity, reports the ad events and advances the unit rotation on show.
 * Video ads get a loading indicator (adHelper).
 */
public abstract class BaseAdController {
    public QfqAdSlot adSlot;
    public QfqEventReporter reporter;
    public RewardAdMonitor adHelper;
    private final QfqAdInfo adInfo;
    private final String tag;
    private final Activity activity;

    public BaseAdController(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity, boolean isVideo) {
        this(adSlot, adInfo, null, activity, isVideo);
    }

    public BaseAdController(QfqAdSlot adSlot, QfqAdInfo adInfo, String tag, Activity activity, boolean isVideo) {
        this.adSlot = adSlot;
        this.adInfo = adInfo;
        this.tag = tag;
        this.activity = activity;
        if (isVideo && activity != null) {
            adHelper = new RewardAdMonitor(activity);
        }
    }

    public QfqAdInfo getAdInfo() {
        return adInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The backup channel handed to the loader (e.g. "csj"), passed on with its errors.
     */
    public String getTag() {
        return tag;
    }

    public void reportEvent(String className, String methodName, String paramValue) {
        if (reporter != null) {
            reporter.clone().className(className).methodName(methodName).paramValue(paramValue).report();
        }
    }

    /**
     * An ad of the channel was shown: the next load of this type takes the next unit id of a
     * comma list (AdSelector.pickRotatedId), and a video (type 4 or 5) counts for the day.
     */
    public void onAdFinished(String channel, int adType) {
        String key = "opr_" + channel + adType;
        AdCounter.checkCount(key, AdCounter.readCount(key) + 1);
        AdSelector.incrementVideoCount(adType);
    }

    /**
     * Base URL of the self-run ad server.
     */
    public String getSourceName() {
        AdManager manager = AdManager.getInstance();
        return manager.appInfo != null && manager.appInfo.isDebugMode() ? ApiUrls.TEST_OFFICIAL_URL : ApiUrls.OFFICIAL_URL;
    }
}
