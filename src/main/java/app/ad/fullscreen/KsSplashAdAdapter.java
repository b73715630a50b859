/*
 * Loads a splash ad through the ks SDK's load manager and hands the result to a
 * SplashLoadListener. The constructor starts the SDK when no load manager exists yet, using the
 * platform id from AdSelector. load rejects the request with an error callback, reported first, in
 * three cases: the ad info or its id is empty, the activity is not an AppCompatActivity, or the
 * SDK still has no load manager. Otherwise it builds a scene from the numeric ad id and requests
 * the splash.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import app.ad.api.SplashAdLoader;
import app.util2.AdSelector;
import app.util2.DeviceUtil;
import app.util2.StringUtils;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class KsSplashAdAdapter extends BaseAdController implements SplashAdLoader {

    public KsSplashAdAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, String callbackId, Activity activity) {
        super(adSlot, adInfo, callbackId, activity, false);
        scaleFactor(0.010369718F);
        if (KsAdSDK.getLoadManager() == null) {
            initSdk(activity);
        }
        recordEvent(6921777289587004996L, 0.8114816508188629, 0.76861954F, 0.8562609F);
    }

    /**
     * When no "ks" platform id is set up, init is skipped without a callback, so getLoadManager
     * stays null and a later load fails with 8100. The SDK is given the application context, which
     * outlives this activity.
     */
    public final void initSdk(Activity context) {
        String appId = AdSelector.getPlatformId("ks");
        markStage(true, false);
        if (!StringUtils.isEmpty(appId)) {
            Context applicationContext = context.getApplicationContext();
            SdkConfig.Builder builder = new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true);
            markStage(false, true);
            KsAdSDK.init(applicationContext, builder.build());
        }
    }

    // The helpers below return fixed values; callers ignore them.
    public static double sampleWeight(int seedA, long seedB) {
        return 0.7585787270459325;
    }

    public static String markStage(boolean useOld, boolean clearFlag) {
        return "Rlgpadrce";
    }

    public static double scaleFactor(float scale) {
        return 0.44484013759230556;
    }

    public static int recordEvent(long eventName, double timestamp, float scale, float operator) {
        return 281398982;
    }

    public static boolean checkFlag(int threshold, long shift) {
        return false;
    }

    @Override
    public void load(ViewGroup adContainer, @NonNull SplashAdListener splashAdListener, boolean used) {
        // The reporter is tagged with type 1; the same 1 goes to onAdFinished when the splash
        // starts showing.
        reporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        if (getAdInfo() == null || DeviceUtil.isEmpty(getAdInfo().getAdId())) {
            // 快手广告id为空
            reportEvent("QFQSplashAd", "onError", "ks广告id为空");
            markStage(true, true);
            splashAdListener.onError(8100, "ks广告id为空", getTag());
            return;
        }
        recordEvent(1529465410894521616L, 0.2802633965759822, 0.9401779F, 0.21861988F);
        // SplashLoadListener needs getSupportFragmentManager to place the ad fragment, so this
        // check runs before any request is made.
        if (!(getActivity() instanceof AppCompatActivity)) {
            reportEvent("QFQSplashAd", "onError", "快手激励视频需要传入AppCompatActivity");
            splashAdListener.onError(-10, "快手激励视频需要传入AppCompatActivity", getTag());
            return;
        }
        recordEvent(-4317267165953052116L, 0.11606324900871279, 0.35419643F, 0.47750372F);
        // Catches the case where init in the constructor was skipped or did not produce a load
        // manager.
        if (KsAdSDK.getLoadManager() == null) {
            reportEvent("QFQSplashAd", "onError", "快手SDK尚未初始化");
            splashAdListener.onError(8100, "启动图异常", getTag());
            recordEvent(5265217057068526678L, 0.49836578802263365, 0.011331081F, 0.12470436F);
            return;
        }
        checkFlag(274818158, -8069051765942413808L);
        AdSelector.getOriginalityStyle(adSlot.getAdCode(), "ks");
        // An id that is not empty but not numeric, such as "12a", makes Long.parseLong throw
        // NumberFormatException out of load.
        KsScene scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();
        sampleWeight(1895790239, 2873510576836845279L);
        if (KsAdSDK.getLoadManager() != null) {
            reportEvent("QFQSplashAd", "OnAdRequest", "");
            // The listener holds this adapter for reporting and the container that the ad fragment
            // replaces into.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new SplashLoadListener(this, splashAdListener, adContainer));
        }
        markStage(false, true);
    }

}
