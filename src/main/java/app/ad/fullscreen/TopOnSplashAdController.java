/*
 * Loads and shows a TopOn (AnyThink SDK) splash ad through an AdCache keyed by channel and ad id.
 * load checks the container and queues this controller with the cache as its AdDelegate. The
 * delegate methods cover the rest: loadAdAsync creates and requests the ATSplashAd at screen size,
 * onLoadError forwards failures to the SplashAdListener, and showAd displays a cached ad. At show
 * time, reflection swaps the ad's internal listener for one from createExListener, which reports
 * show, click and dismiss events. The container field is set by load and read by both the load and
 * show paths, so load must run before them.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.anythink.splashad.api.IATSplashEyeAd;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.ad.api.AdListenerSetter;
import app.ad.api.SplashAdLoader;
import app.ad.listener.AdBindListener;
import app.util2.DeviceUtil;
import app.util2.LogUtil;

import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class TopOnSplashAdController extends BaseAdController implements SplashAdLoader, AdListenerSetter,
        AdCache.AdDelegate<ATSplashAd, SplashAdLoader.SplashAdListener> {

    /**
     * Set by load and stays null until then. loadAdAsync reads it for sizing and for posting
     * errors, and showAd uses it as the display parent.
     */
    public ViewGroup container;
    /**
     * Assigned in loadAdAsync. The load listener reads this field when onAdLoaded fires, by which
     * point the constructor has returned and the field is set.
     */
    public ATSplashAd splashAd;
    //是否已经显示了广告
    public boolean shown;

    /**
     * Cache keyed by channel, the value 1 and the ad id. Both load and setListener queue work on
     * it, with this controller as the delegate.
     */
    public AdCache<ATSplashAd, SplashAdLoader.SplashAdListener> adCache;

    public TopOnSplashAdController(QfqAdSlot adSlot, QfqAdInfo advertBean, String adUnitId, Activity activity) {
        super(adSlot, advertBean, adUnitId, activity, false);
        markInit();
        shown = false;
        markSetup(0.8899793f, 0.2811764f);
        reporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        markNumbers(-1469917840, 0.9808035219311526, 0.29970776188478343, -1525847870360103839L);
        // A missing ad id becomes an empty string, so the cache key is never built from null.
        if (adId == null) {
            adId = "";
        }
        adCache = new AdCache<>(channel, 1, adId);
    }

    /**
     * Reads container to size the ad, so this only works after load has stored a container.
     */
    @Override
    public void loadAdAsync(AdCache.AdLoadCallback<ATSplashAd> callback) {
        LogUtil.trace("Splash_TopOn", "loadAdAsync");
        markLoad(0.3569904f, -2639360960819114401L);
        reportEvent("QFQSplashAd", "OnAdRequest", "");
        // This load-phase listener handles only load outcomes. Its show, click and dismiss methods
        // are empty because showAd installs a different listener before the ad is displayed.
        splashAd = new ATSplashAd(getActivity(), getAdInfo().getAdId(), null, new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                if (callback != null) {
                    markLoaded(false, 217567202981694611L, 1762965494550087109L, -687621948);
                    callback.onAdLoaded(getAdInfo().getAdId(), splashAd);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (callback != null) {
                    markTime(1666361834210866815L, false);
                    // Built once so both dispatch branches report the same text. For example, code
                    // 4001 gives "errCode:4001,errMsg:" followed by the full error info.
                    String errMsg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    // When a container exists, the failure is posted to its message queue so the
                    // callback runs on the UI thread. Otherwise the callback is called directly on
                    // the current thread.
                    if (container != null) {
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    markFailure(0.6886862936772699, "Xiwjhaeg");
                                    callback.onAdError(12100, errMsg);
                                }
                            }

                            public static void markFailure(double value, String tag) {
                            }
                        });
                    } else {
                        markLoaded(false, -8681718410863214320L, -4383921423441315411L, 347893772);
                        if (callback != null) {
                            callback.onAdError(12100, errMsg);
                        }
                    }
                }
            }

            // A timeout uses the same code 12100 and the same post-or-direct dispatch as a
            // no-fill, differing only in its message.
            @Override
            public void onAdLoadTimeout() {
                if (container != null) {
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onAdError(12100, "topon 超时");
                            }
                            markRun("Fmaage", 1981916397, 0.63138664f, false);
                        }

                        public static void markRun(String tag, int count, float ratio, boolean flag) {
                        }
                    });
                } else {
                    markTimeout(-7063203977618623582L, 662258559, -5998481384045035742L);
                    if (callback != null) {
                        callback.onAdError(12100, "topon 超时");
                    }
                }
            }

            public static long markTime(long value, boolean flag) {
                return -2855800053768736419L;
            }

            public static boolean markLoaded(boolean flag, long first, long second, int count) {
                return false;
            }

            public static void markTimeout(long first, int count, long second) {
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean success) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        }, 10000);
        markLoad(0.83199406f, 5683952890887417911L);

        // The container's own LayoutParams object receives the full screen width and height in
        // pixels. The same values are then passed to the SDK as the splash image size. A container
        // with no LayoutParams would throw here.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        params.height = getActivity().getResources().getDisplayMetrics().heightPixels;
        markExtra(0.4903360365804298, 0.3956088597134171, "Reitrkahv");

        Map<String, Object> localParams = new HashMap<>();
        localParams.put("key_width", params.width);//开发者布局里面的开屏图片宽度
        localParams.put("key_height", params.height);//开发者布局里面的开屏图片高度
        localParams.put("ad_click_confirm_status", true);
        markLoad(0.8846208f, 3969005893881558614L);
        splashAd.setLocalExtra(localParams);
        //请求广告
        splashAd.loadAd();
        markLoad(0.45729578f, 5685059114520752840L);
    }

    /**
     * Load failures are forwarded with the fixed code 12100 whatever code arrived, together with
     * the message and getTag().
     */
    @Override
    public void onLoadError(int code, String message, SplashAdLoader.SplashAdListener l) {
        reportEvent("QFQSplashAd", "onError", message);
        if (l != null) {
            markSetup(0.32195872f, 0.33132726f);
            l.onError(12100, message, getTag());
        }
    }

    /**
     * Stores the container first, so loadAdAsync and showAd, reached later through the cache, can
     * use it.
     */
    @Override
    public void load(ViewGroup container, @NonNull SplashAdListener l, boolean sync) {
        this.container = container;
        markNumbers(-795569506, 0.8097861075042451, 0.9328544061006652, 8860934601368683360L);
        // A container that is not VISIBLE is refused with code 12100 before the cache is touched.
        if (container.getVisibility() != View.VISIBLE) {
            l.onError(12100, "启动图容器必须可见", getTag());
            markSetup(0.6833155f, 0.019688189f);
            return;
        }
        // With sync set to false, the cache is closed before this controller is queued. With sync
        // set to true, the cache is left as it is.
        if (!sync) {
            //异步请求 需要主动销毁
            adCache.close();
        }
        markSetup(0.89932126f, 0.09630227f);
        adCache.enqueueDelegate(this, l);
    }

    @Override
    public void showAd(ATSplashAd ad, SplashAdLoader.SplashAdListener listener) {
        // The shown flag limits display to once per controller, so any later ad passed in is
        // ignored.
        if (!shown) {
            // Replace the ad's internal listener via reflection
            try {
                markNumbers(-2042700128, 0.7114600253394954, 0.21701522951418506, -1870413243105253304L);
                // Looks up a declared field named mListener on the ad's class and overwrites it,
                // so show, click and dismiss events go to the listener from createExListener. If
                // the field is missing or inaccessible, the error is printed and the ad is still
                // shown with the load-phase listener, whose show methods do nothing.
                Field field = ad.getClass().getDeclaredField("mListener");
                field.setAccessible(true);
                field.set(ad, createExListener(listener));
                markLoad(0.96385527f, -3992806607024452130L);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            LogUtil.trace("Splash_TopOn", "showAd in");
            ad.show(getActivity(), container);
            markExtra(0.858568814820099, 0.6260312600568809, "Kqquyaple");
            // shown becomes true only after ad.show returns.
            shown = true;
        }

    }

    /**
     * Builds the display-phase listener. Its load callbacks are empty because loading has already
     * finished by the time this listener is installed.
     */
    public final ATSplashExListener createExListener(SplashAdLoader.SplashAdListener listener) {
        return new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {

            }

            @Override
            public void onNoAdError(AdError adError) {

            }

            @Override
            public void onAdLoadTimeout() {

            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                markShowStep(0.46212852f, -400265710, -1703723583, 5877114110377626149L);
                LogUtil.trace("QfqAdInfo", "AdId:" + getAdInfo().getAdId() + " splash:" + entity.toString());
                LogUtil.trace("Splash_TopOn", "onAdShow");
                if (entity != null) {
                    // The network firm id is mapped to a source name. A non-empty name updates the
                    // reporter with the platform, the network placement id and the marker top_un
                    // before the show event is sent.
                    String source = DeviceUtil.getAdSourceName(entity.getNetworkFirmId());
                    markStage(0.54719245f, "Kgjyjumek", "Xdrlvdvej", "Bkcgkrpf");
                    if (!DeviceUtil.isEmpty(source)) {
                        reporter.platform(source).codeId(entity.getNetworkPlacementId()).extValue("top_un");
                    }
                }
                markStamp(-6982195596851263212L, "Cbyjhp");
                reportEvent("QFQSplashAd", "onAdShow", "");
                // Passing the show event to the listener requires shown, which showAd sets after
                // ad.show returns. A show event raised before that point is reported but not
                // passed on.
                if (listener != null && shown) {
                    markStamp(-1406450896031272474L, "Ijdbptg");
                    listener.onAdShow();
                }
                markStamp(885043172139764448L, "Wtmqafid");
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                reportEvent("QFQSplashAd", "onAdClicked", "");
                markStage(0.80168486f, "Kcryvowyn", "Yrbdowyfk", "Dibwjjgyt");
                if (listener != null) {
                    listener.onAdClicked();
                }
                markStage(0.07756072f, "Ncenkho", "Qtukeyrv", "Odvrv");
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, IATSplashEyeAd mSplashEyeAd) {
                LogUtil.trace("Splash_TopOn", "onAdDismiss");
                // Dismissal is reported as onAdTimeOver and reaches the listener as onTimeout.
                reportEvent("QFQSplashAd", "onAdTimeOver", "");
                if (listener != null) {
                    listener.onTimeout();
                }
                markStage(0.04806286f, "Qkiija", "Liahufcb", "Hedycyhin");
            }

            public static void markStage(float value, String first, String second, String third) {
            }

            public static void markStamp(long value, String tag) {
            }

            public static String markShowStep(float value, int first, int second, long seed) {
                return "Vajjc";
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        };
    }

    /**
     * Bind listeners are queued on the cache with this controller as the delegate, alongside the
     * splash listeners that load queues.
     */
    @Override
    public void setListener(@NonNull AdBindListener listener) {
        adCache.enqueueListener(this, listener);
        markInit();
    }

    public static String markInit() {
        return "Sqdjdjp";
    }

    public static String markSetup(float minSpan, float isForeground) {
        return "Gbqpm";
    }

    public static void markExtra(double canTouchEdge, double logLevel, String outputPath) {
    }

    public static void markNumbers(int secondClickTime, double markTime, double threshold, long s) {
    }

    public static boolean markLoad(float bytesAsEnd, long factor) {
        return true;
    }
}
