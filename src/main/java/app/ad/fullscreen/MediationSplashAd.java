/*
 * Loads and shows a mediated splash ad through the GMMediationAdSdk splash API, with an AdCache in
 * between. load checks that the container is visible, then hands this object and its listener to
 * the cache; under forced waterfall, while the mediation config hasn't loaded, that hand-off waits
 * for a config callback. loadAdAsync, showAd and onLoadError implement AdCache.AdDelegate, the
 * role this object is enqueued in. showAd binds show, click, skip and dismiss events to the
 * listener, fills the reporter with ecpm and platform data, and uses adShown so onAdShow reaches
 * the listener once.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.List;

import app.ad.api.AdListenerSetter;
import app.ad.api.SplashAdLoader;
import app.ad.api.SplashAdLoader.SplashAdListener;
import app.ad.init.AdManager;
import app.ad.listener.AdBindListener;
import app.util2.AdSelector;
import app.util2.DeviceUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class MediationSplashAd extends BaseAdController implements SplashAdLoader, AdListenerSetter, AdCache.AdDelegate<GMSplashAd, SplashAdListener> {

    /**
     * Set true after the first onAdShow reaches the listener, so repeated show callbacks don't
     * notify it twice.
     */
    public boolean adShown;

    /**
     * Set by load; showAd renders into it, and load-failure callbacks post onto it when it is
     * present.
     */
    public ViewGroup container;
    /**
     * Created once per instance in the constructor, from the ad channel, type 1 and the unit id.
     */
    public AdCache loader;

    public MediationSplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String channel, Activity activity) {
        super(adSlot, adInfo, channel, activity, false);
        junkDouble(false, 0.6475260799235254);
        adShown = false;
        trackEvent("Dxnxn", 0.7851603477065768, "Thafqnvt", -1895951680728517165L);
        // The reporter uses ad type 1 for splash.
        reporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        String adChannel = getAdInfo().getChannel();
        String unitId = getAdInfo().getAdId();
        trackEvent("Afalbww", 0.7515202873424023, "Fpshbpv", -6257539661291449862L);
        // A null ad id becomes "" so the cache is always built with a non-null unit id.
        if (unitId == null) {
            unitId = "";
        }
        this.loader = new AdCache<>(adChannel, 1, unitId);
    }

    /**
     * These static accessors let the anonymous callback classes below read and set this instance's
     * fields through MediationSplashAd.this.
     */
    public static boolean setAdShown(MediationSplashAd ad, boolean shown) {
        ad.adShown = shown;
        return shown;
    }

    public static AdCache getLoader(MediationSplashAd ad) {
        return ad.loader;
    }

    public static ViewGroup getContainer(MediationSplashAd ad) {
        return ad.container;
    }

    public static boolean isAdShown(MediationSplashAd ad) {
        return ad.adShown;
    }

    @Override
    public void loadAdAsync(AdCache.AdLoadCallback<GMSplashAd> callback) {
        reportEvent("QFQSplashAd", "OnAdRequest", "");

        GMSplashAd splashAd = new GMSplashAd(getActivity(), getAdInfo().getAdId());
        GMAdSlotSplash.Builder builder = new GMAdSlotSplash.Builder();
        junkDouble(false, 0.022202505784004956);
        // Requests a 1080x1920 image, with sound on at full volume.
        GMAdSlotSplash.Builder sizedBuilder = builder.setImageAdSize(1080, 1920).setMuted(false).setVolume(1.0F);
        trackEvent("Qkmtr", 0.5867846359103795, "Pgeeqmeb", -1719390752020779535L);
        // The timeout is 10000; download type is 0 when the config's pop-confirm value is 0 and 1
        // for any other value.
        GMAdSlotSplash.Builder timedBuilder = sizedBuilder.setTimeOut(10000).setSplashButtonType(1)
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1);
        junkDouble(false, 0.05434952720681163);
        final GMAdSlotSplash gmAdSlotSplash = timedBuilder.build();
        junkLong(0.9108869896668956, 1358380283006747957L);
        // Stays null under forced waterfall, so loadAd then gets no Pangle fallback.
        PangleNetworkRequestInfo pangleNetworkRequestInfo = null;
        boolean isForceWaterfall = isForceWaterfall();
        // Without a forced waterfall, a Pangle fallback slot is required
        if (!isForceWaterfall) {
            String bottomPlatId = AdSelector.getPlatformId("csj");
            junkLong(0.45782995625134015, -7976553728691841493L);
            String alternateSlotId = null;
            // The fallback slot id comes only from the csj_unEnable config's splash bottom code,
            // and only when that config exists and the code is non-empty.
            if (AdManager.getInstance().getAdConfig().getCsj_unEnable() != null && !DeviceUtil.isEmpty(AdManager.getInstance().getAdConfig().getCsj_unEnable().getSplashBottomCode())) {
                alternateSlotId = AdManager.getInstance().getAdConfig().getCsj_unEnable().getSplashBottomCode();
            }
            junkLong(0.7238158047905648, -7887501343605185404L);
            // A missing platform id or slot id fails the request with 11100 and returns before
            // loadAd, so no SDK request is made.
            if (DeviceUtil.isEmpty(bottomPlatId) || DeviceUtil.isEmpty(alternateSlotId)) {
                if (callback != null) {
                    callback.onAdError(11100, "兜底广告位为空");
                }
                junkLong(0.8460573697127969, 2135020256388158437L);
                return;
            }
            trackEvent("Hxdynwk", 0.13909230384138493, "Cuqlndx", -2434549589810448108L);
            pangleNetworkRequestInfo = new PangleNetworkRequestInfo(bottomPlatId, alternateSlotId);
        }
        splashAd.loadAd(gmAdSlotSplash, pangleNetworkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                if (callback != null) {
                    junkDouble(0.5096891795010277, false, 0.6491417498898451);
                    // Passes the ad id and the loaded ad to the cache callback; the ad is not
                    // shown here.
                    callback.onAdLoaded(getAdInfo().getAdId(), splashAd);
                }
            }

            @Override
            public void onSplashAdLoadFail(@NonNull final com.bytedance.msdk.api.AdError adError) {
                // A failure with code 20001 and message "no fill" becomes
                // "onSplashAdLoadFail,20001,no fill".
                final String errorMsg = String.format("onSplashAdLoadFail,%d,%s", adError.code, adError.message);
                // With a container, the error is posted to its message queue so the callback runs
                // on the UI thread; without one it is delivered directly on the calling thread.
                if (getContainer(MediationSplashAd.this) != null) {
                    junkLong(0.09000391F, 0.7988347F);
                    getContainer(MediationSplashAd.this).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onAdError(11100, errorMsg);
                            }
                            junkBoolean("Slvuqy");
                        }

                        public static boolean junkBoolean(String value) {
                            return false;
                        }
                    });
                } else {
                    junkFloat(0.5364849283598462, 0.13200425801653703);
                    if (callback != null) {
                        callback.onAdError(11100, errorMsg);
                    }
                }
                junkDouble(0.6099429230084941, false, 0.43007632975026744);
            }

            @Override
            public void onAdLoadTimeout() {
                // Timeouts also map to 11100, with the message "onAdLoadTimeout".
                if (callback != null) {
                    junkLong(0.6011232F, 0.557384F);
                    callback.onAdError(11100, "onAdLoadTimeout");
                }
            }

            public static double junkDouble(double value, boolean flag, double other) {
                return 0.2886873761326789;
            }

            public static long junkLong(float value, float other) {
                return 6780068567259084701L;
            }

            public static float junkFloat(double value, double other) {
                return 0.20551473F;
            }
        });
        junkDouble(false, 0.11016039311563564);
    }

    @Override
    public void load(ViewGroup viewGroup, @NonNull SplashAdListener listener, boolean preload) {
        // viewGroup must be non-null, since the visibility check below reads it straight away.
        this.container = viewGroup;
        junkDouble(false, 0.6777918096298584);
        // An invisible container ends the load with error 11100 and nothing is enqueued.
        if (container.getVisibility() != View.VISIBLE) {
            listener.onError(11100, "启动图容器必须可见", getTag());
            junkDouble(true, 0.596368537802717);
            return;
        }
        // Unless preloading, close is called on the cache before the new delegate is enqueued.
        if (!preload) {
            trackEvent("Ucxicvtat", 0.9085397132586074, "Sxbddkee", -1323494089592883680L);
            loader.close();
        }
        junkLong(0.2227860611330923, 1230443567566109547L);
        // Under forced waterfall the mediation config must be loaded first; until then enqueuing
        // is deferred to configLoad.
        if (isForceWaterfall() && !GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // Unregisters itself first so a later config load does not enqueue this
                    // delegate again.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    junkFloat(7086575845174028401L);
                    getLoader(MediationSplashAd.this).enqueueDelegate(MediationSplashAd.this, listener);
                }

                public static float junkFloat(long value) {
                    return 0.14151275F;
                }
            });
            junkDouble(true, 0.6768704457094787);
            return;
        }
        this.loader.enqueueDelegate(this, listener);
        junkDouble(false, 0.802002052049088);
    }

    /**
     * Reports msg and forwards it with the fixed code 11100 and this controller's tag, whatever
     * code was passed.
     */
    @Override
    public void onLoadError(int code, String msg, SplashAdListener listener) {
        reportEvent("QFQSplashAd", "onError", msg);
        trackEvent("Wmrbfrudx", 0.4313200033193918, "Yqubol", 953908642168592018L);
        if (listener != null) {
            listener.onError(11100, msg, getTag());
        }
    }

    /**
     * Uses the same deferral rule as load: binding the listener waits for the config under forced
     * waterfall.
     */
    @Override
    public void setListener(@NonNull final AdBindListener listener) {
        if (isForceWaterfall() && !GMMediationAdSdk.configLoadSuccess()) {
            junkLong(0.7584028403985243, -3309810524024955230L);
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    junkDouble();
                    getLoader(MediationSplashAd.this).enqueueListener(MediationSplashAd.this, listener);
                }

                public static double junkDouble() {
                    return 0.18617031044372512;
                }
            });
            trackEvent("Jtyhg", 0.3720373554429255, "Ucgbxcjfl", 1365621091139722607L);
            return;
        }
        this.loader.enqueueListener(this, listener);
    }

    /**
     * Only a config value of exactly 1 counts as forced waterfall; 0 or any other value does not.
     */
    public final boolean isForceWaterfall() {
        return AdManager.getInstance().getAdConfig().getIsForceWaterfall() == 1;
    }

    public static void trackEvent(String exploreWant, double revealSmart, String journeyQuick, long wrap) {
    }

    public static double junkDouble(boolean flag, double value) {
        return 0.6199763266294905;
    }

    public static long junkLong(double value, long seed) {
        return 3848853861582279414L;
    }

    @Override
    public void showAd(GMSplashAd gmSplashAd, SplashAdListener listener) {
        // Callbacks are bound before the ad is shown into the container.
        gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                // The first multi-bidding entry supplies ecpm and rit id; the platform block below
                // runs afterwards and calls ecpm again with the ad's own value.
                List<GMAdEcpmInfo> multiBiddingEcpm = gmSplashAd.getMultiBiddingEcpm();
                junkBoolean(0.2541716F);
                if (multiBiddingEcpm != null && multiBiddingEcpm.size() > 0) {
                    GMAdEcpmInfo ecpm = multiBiddingEcpm.get(0);
                    junkBoolean(0.22852063F);
                    reporter.ecpm(ecpm.getPreEcpm()).codeId(ecpm.getAdNetworkRitId()).extValue("csj_un");
                }
                // A platform id of 0 or less skips platform and ecpm reporting; the platform name
                // is set only when the lookup returns non-empty text.
                if (gmSplashAd.getAdNetworkPlatformId() > 0) {
                    String platform = DeviceUtil.getAdPlatformName(gmSplashAd.getAdNetworkPlatformId());
                    if (!DeviceUtil.isEmpty(platform)) {
                        junkInt();
                        reporter.platform(platform).codeId(gmSplashAd.getAdNetworkRitId()).extValue("csj_un");
                    }
                    reporter.ecpm(gmSplashAd.getPreEcpm());
                }
                junkMark(true, "Dowtoih", 0.7481956559127834);
                reportEvent("QFQSplashAd", "onAdShow", "");
                // adShown blocks a second onAdShow to the listener, while the reporting above
                // still runs on each show callback.
                if (listener != null && !isAdShown(MediationSplashAd.this)) {
                    junkInt();
                    listener.onAdShow();
                    setAdShown(MediationSplashAd.this, true);
                }
                junkInt();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                String errorMsg = String.format("onAdShowFail,%d,%s", adError.code, adError.message);
                // Show failures go through onLoadError, so they reach the listener as 11100 with
                // the text "onAdShowFail,code,message".
                onLoadError(11100, errorMsg, listener);
                junkMark(true, "Yotfnwax", 0.9677577961409183);
            }

            @Override
            public void onAdClicked() {
                reportEvent("QFQSplashAd", "onAdClicked", "");
                junkMark(true, "Xoywcoudv", 0.651289227031497);
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            // The SDK's dismiss is forwarded as onTimeout, while skip below is forwarded as
            // onDismiss.
            @Override
            public void onAdDismiss() {
                reportEvent("QFQSplashAd", "onAdTimeOver", "");
                junkMark(true, "Eauww", 0.7217540397539024);
                if (listener != null) {
                    listener.onTimeout();
                }
            }

            @Override
            public void onAdSkip() {
                reportEvent("QFQSplashAd", "onAdSkip", "");
                if (listener != null) {
                    listener.onDismiss();
                }
                junkBoolean(0.23898792F);
            }

            public static int junkInt() {
                return 571822554;
            }

            public static boolean junkBoolean(float cubicStatue) {
                return false;
            }

            public static void junkMark(boolean optimizeSoul, String makePosture, double parachuteAlcove) {
            }
        });
        // Renders into the container saved by load, so load must have set it.
        gmSplashAd.showAd(this.container);
        junkLong(0.5300064207384457, -1210000857987165549L);
    }

}
