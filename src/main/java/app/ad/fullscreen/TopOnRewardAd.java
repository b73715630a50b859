/*
 * Loads and shows a TopOn rewarded video through an AdCache built from the channel, type 4 and the
 * ad id. load and setListener only queue this controller with a listener in that cache.
 * loadAdAsync fetches an ATRewardVideoAd and hands it to the AdCache callback. showAd swaps in a
 * playback listener built by createListener, so load-time and play-time events go to different
 * listeners. Failures surface with code 12400, and releaseAd runs on load failure, before show, on
 * play start and on close.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.util.HashMap;
import java.util.Map;

import app.ad.api.AdListenerSetter;
import app.ad.api.DownloadAdLoader;
import app.ad.listener.AdBindListener;
import app.ad.init.AdManager;
import app.util2.AdSelector;
import app.util2.DeviceUtil;
import app.util2.LogUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class TopOnRewardAd extends BaseAdController implements DownloadAdLoader, AdListenerSetter, AdCache.AdDelegate<ATRewardVideoAd, DownloadAdLoader.DownloadAdListener> {

    /**
     * Log tag returned by getTag3 for the trace messages below.
     */
    public static final String TAG = "\u352d";
    public AdCache<ATRewardVideoAd, DownloadAdListener> loader;


    public TopOnRewardAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String thirdTag, Activity activity) {
        super(adSlot, adInfo, thirdTag,activity,  true);
        // The reporter is created here with type 4, before any callback can use it.
        reporter= QfqEventReporter.create(adSlot,4, getAdInfo() );
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        // A null ad id becomes an empty string, so the cache is never given null for the id.
        loader=new AdCache<>(channel,4, adId == null ? "" : adId);
    }

    public static   String getTag3() {
        return TAG;
    }

    @Override
    public void loadAdAsync( final AdCache.AdLoadCallback callback) {
        // Creates a new SDK ad object on each call. This listener only handles load results;
        // showAd later replaces it with the playback listener.
        final ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(getActivity(), getAdInfo().getAdId());
        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (callback != null) {
                    // Hands the ready ad to the cache callback together with the ad id.
                    callback.onAdLoaded(getAdInfo().getAdId(), rewardVideoAd);

                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // The helper is released before the error is passed on, whether or not a callback
                // is present.
                releaseAd();
                if (callback != null) {
                    // For example, a network code 2001 with info X becomes errCode:2001,errMsg:X,
                    // and the cache callback receives 12400 with that text.
                    String errMsg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    callback.onAdError(12400, errMsg);
                    LogUtil.trace("QfqAdInfo", "onRewardedVideoAdFailed:" + errMsg);
                    LogUtil.trace(getTag3(), "onRewardedVideoAdFailed callback is not null");
                } else {
                    LogUtil.trace(getTag3(), "onRewardedVideoAdFailed callback is null");
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean success) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
            }
        });

        Map<String, Object> objectMap = new HashMap<>();
        // user id passed to the ad network
        objectMap.put("user_id", AdManager.getInstance().getDeviceId());
        rewardVideoAd.setLocalExtra(objectMap);
        rewardVideoAd.load();
        resetState(true);
    }

    /**
     * Builds the listener used during playback. The load-phase callbacks are empty here because
     * showAd installs this listener only on an ad that is already loaded.
     */
    public final ATRewardVideoExListener createListener(final DownloadAdListener listener) {
        return new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                LogUtil.trace("QfqAdInfo", "reward:" + atAdInfo.toString());
                reportEvent("QFQRewardVideoAd", "onAdShow", "");
                if (atAdInfo != null) {
                    // When the serving network's name is known, the reporter is pointed at that
                    // network's placement id and tagged with the top_un extra value, so reports
                    // made after this point carry the actual source.
                    String platform = DeviceUtil.getAdSourceName(atAdInfo.getNetworkFirmId());
                    if (!DeviceUtil.isEmpty(platform)) {
                        reporter.platform(platform).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                    }
                }
                // The video count for type 4 rises once per play start, before the listener is
                // told.
                AdSelector.incrementVideoCount(4);
                if (listener != null) {
                    listener.onAdShow();
                    LogUtil.trace(getTag3(), "onRewardedVideoAdPlayStart listener is not null");
                }else{
                    LogUtil.trace(getTag3(), "onRewardedVideoAdPlayStart listener is null");
                }
                // The helper is released after the show has been reported and passed on.
                releaseAd();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                LogUtil.trace(getTag3(), "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                String errMsg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                // A play failure goes through onLoadError, so the listener sees onAdFailed rather
                // than a close.
                onLoadError(12400, errMsg, listener);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // The release and the close report both happen before the listener learns of the
                // close. The closed callback carries the network placement id.
                releaseAd();
                reportEvent("QFQRewardVideoAd", "onAdClose", "");
                if (listener != null) {
                    listener.onAdClosed(atAdInfo.getNetworkPlacementId());
                    LogUtil.trace(getTag3(), "onRewardedVideoAdClosed listener is not null");
                }else{
                    LogUtil.trace(getTag3(), "onRewardedVideoAdClosed listener is null");
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                reportEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                if (listener != null) {
                    listener.onAdVideoBarClick();
                    LogUtil.trace(getTag3(), "onRewardedVideoAdPlayClicked listener is not null");
                }else{
                    LogUtil.trace(getTag3(), "onRewardedVideoAdPlayClicked listener is null");
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean success) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
            }
        };
    }

    /**
     * Does nothing when adHelper is null. Otherwise it releases the helper, and it is reached from
     * load failure, show, play start and close.
     */
    public final void releaseAd() {
        if (adHelper != null) {
            resetState(true);
            adHelper.release();
        }
    }

    public static    String resetState(boolean isInVisible) {
        return "Rlmrmbgrc";
    }

    @Override
    public void showAd(ATRewardVideoAd topOnRewardVideo, DownloadAdListener listener) {
        // An ad is shown only when it is non-null and the SDK reports it ready. Otherwise the
        // listener gets a not-ready error and nothing is shown.
        if (topOnRewardVideo != null && topOnRewardVideo.checkAdStatus().isReady()) {
            releaseAd();
            // Replacing the listener before show means playback events reach this caller's
            // DownloadAdListener instead of the load listener.
            topOnRewardVideo.setAdListener(createListener(listener));
            topOnRewardVideo.show(getActivity());
        } else {
            onLoadError(12400, "TopOnRewardAd is not isReady", listener);
        }
        resetState(false);
    }

    @Override
    public void onLoadError(int code, String msg, DownloadAdListener listener) {
        // The event is reported even when listener is null. A non-null listener then gets 12400,
        // the message, the channel and the tag.
        reportEvent("QFQRewardVideoAd", "onError", msg);
        if (listener != null) {
            String channel = getAdInfo().getChannel();
            listener.onAdFailed(12400, msg, channel, getTag());
        }
    }

    @Override
    public void load( @NonNull DownloadAdListener listener) {
        // An existing helper is reset before the request is queued.
        if (adHelper != null) {
            resetState(false);

            adHelper.reset();
        }
        // Queues this controller and the listener in the cache rather than loading right away.
        loader.enqueueDelegate(this,listener);
    }

    @Override
    public void setListener( @NonNull AdBindListener listener) {
        // Only hands the bind listener to the cache; nothing in this class calls it directly.
        loader.enqueueListener(this,listener);
    }
}
