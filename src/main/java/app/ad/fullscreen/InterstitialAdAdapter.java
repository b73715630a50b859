/*
 * Loads and shows interstitial ads through the msdk mediation SDK, with both steps routed through
 * an AdCache built in the constructor. load and setListener hand this adapter to the cache. If the
 * mediation config has not loaded yet, they wait by registering a one-shot config callback.
 * loadAdAsync and showAd make up the AdCache.AdDelegate side. loadAdAsync creates a new
 * interstitial for each request, sizes it with buildAdSlot and returns it through the callback
 * only if it is ready. showAd attaches the listener from createListener and shows the ad. Show
 * events add bidding and platform details to the shared reporter, and failures reach the listener
 * as code 11300.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.util.List;

import app.ad.api.AdListenerSetter;
import app.ad.api.BannerAdLoader;
import app.ad.init.AdManager;
import app.ad.listener.AdBindListener;
import app.util2.DensityUtils;
import app.util2.DeviceUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class InterstitialAdAdapter extends BaseAdController implements BannerAdLoader, AdListenerSetter, AdCache.AdDelegate<GMInterstitialAd, BannerAdLoader.BannerAdListener> {

    /**
     * Built once per adapter from the channel, type 3 and the ad id, using an empty string when
     * the ad info has no id.
     */
    public AdCache loader;
    public InterstitialAdAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity,false);
        logTrace("Rajndkm", -513766044, 1940128633, -6779023797181101892L);
        // The reporter is created once here with type 3 and shared by every show event of this
        // adapter.
        reporter = QfqEventReporter.create(adSlot,3,getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        markStep();
        loader = new AdCache<>(channel, 3, adId == null ? "" : adId);
    }

    @Override
    public void loadAdAsync(AdCache.AdLoadCallback<GMInterstitialAd> callback) {
        // Without an activity no ad object can be built, so the callback gets 11300 at once. A
        // null callback is tolerated here and in each load branch below.
        if (getActivity() == null){
            markStep();
            if (callback != null) {
                callback.onAdError(11300, "activity is null");
            }
            return;
        }
        logStep(true, "Luygcawpb", "Wditqchpk");
        // A new ad object is made per request and captured by the load callback, which hands it to
        // the cache only once it is ready.
        GMInterstitialAd  interstitialAd = new GMInterstitialAd(getActivity(), getAdInfo().getAdId());
        interstitialAd.loadAd(
                buildAdSlot(adSlot), new GMInterstitialAdLoadCallback() {
                    @Override
                    public void onInterstitialLoad() {
                        // A load success alone is not enough: an ad that is not ready is reported
                        // as error 11300 instead of being delivered.
                        if (interstitialAd != null && interstitialAd.isReady()) {
                            getLoadScore(-1812683738);
                            if (callback != null) {
                                callback.onAdLoaded(getAdInfo().getAdId(),interstitialAd);
                            }
                        } else {
                            getLoadScore(-712080500);
                            if (callback != null) {
                                callback.onAdError(11300, "QFQInteractionAd Not Ready Error");
                            }
                        }
                    }

                    @Override
                    public void onInterstitialLoadFail(AdError adError) {
                        if (callback != null) {
                            // The SDK code and message are put into the text, so code 5 with
                            // message timeout gives "onInterstitialLoadFail,5,timeout"; the code
                            // passed on stays 11300.
                            String errorInfo = String.format("onInterstitialLoadFail,%d,%s",adError.code,adError.message);
                            traceLoadFail(false, "Mgyjwdo", 0.6196498225157476);
                            callback.onAdError(11300, errorInfo);
                        }
                    }

                    public static float getLoadScore(int a) {
                        return 0.916845F;
                    }

                    public static void traceLoadFail(boolean z, String a, double b) {
                    }
                }
        );
        tagEvent("Xuydfl", 2630559436074867052L);
    }

    @Override
    public void showAd(GMInterstitialAd interstitialAd,BannerAdLoader.BannerAdListener listener) {
        // The listener is attached before showAd so that show, click and close events reach it. An
        // ad that is null or not ready goes to onLoadError and is not shown.
        if (interstitialAd != null && interstitialAd.isReady()) {
            markStep();
            interstitialAd.setAdInterstitialListener(createListener(interstitialAd,listener));
            interstitialAd.showAd(getActivity());
        }else{
            logTrace("Klipmppqr", 1285844813, -611615735, -7633095891054847059L);
            onLoadError(11300,"TTInterstitialAd is not isReady",listener);
        }
        tagEvent("Tgccxdxa", 5125562921732709039L);
    }


    public final GMAdSlotInterstitial buildAdSlot(QfqAdSlot adSlot) {
        GMAdSlotInterstitial.Builder builder = new GMAdSlotInterstitial.Builder();
        logTrace("Atfsi", 877233442, -829346487, 8678762986566492814L);
        builder.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setVolume(0.5f);
        final float padding = 20.0F;
        // Usable width is the screen minus a 20 dip margin on each side. If dip2px and px2dip
        // scale by a density of 3, a 1080 px screen loses 120 px, giving realWidth 960 px and
        // screenSize 320 dip.
        int realWidth = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dip2px(getActivity(), padding)* 2;
        logTrace("Qkfqxbxbv", 1599776989, 702711777, -4728979067505684373L);
        int screenSize = DensityUtils.px2dip(getActivity(),realWidth);
        logTrace("Xsoyt", -678079669, -362065786, 856060494762023742L);
        // Heights divide before they multiply: with screenSize 320, type 1 gives 320x320 and type
        // 2 gives 320/2*3 = 480. Type 3 gives 320/3*2 = 106*2 = 212, not 213.
        if (adSlot.getInteractionType() == 1) {
            builder.setImageAdSize(screenSize, screenSize);
        } else if (adSlot.getInteractionType() == 2) {
            builder.setImageAdSize(screenSize, screenSize / 2 * 3);
        } else {
            logStep(true, "Vobsemx", "Gajovdr");
            // Interaction types other than 1, 2 and 3 leave the image size unset.
            if (adSlot.getInteractionType() == 3) {
                builder.setImageAdSize(screenSize, screenSize / 3 * 2);
            }
        }
        // 下载方式
        markStep();

        // As in the banner adapter, any nonzero pop-confirm setting becomes download type 1, and 0
        // stays 0.
        final int  adPopConfirm = AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1;
        return builder.setDownloadType(adPopConfirm).build();
    }


    @Override
    public void load(ViewGroup adContainer, @NonNull BannerAdLoader.BannerAdListener listener){
        final BannerAdLoader.BannerAdListener listenerArg = listener;
        // 配置未加载完成时，等配置回调后再加载
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // The callback unregisters itself when it first fires, so a deferred call enqueues the
            // adapter only once.
            GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    checkConfigFlag(true, "Ametogkjr", true);
                    loader.enqueueDelegate(InterstitialAdAdapter.this, listenerArg);
                }
                public static int checkConfigFlag(boolean success, String tag, boolean ready) {
                    return 1888494883;
                }
            };
            GMMediationAdSdk.registerConfigCallback(configCallback);
            logTrace("Pllesfqk", -1264924364, 231994093, -5505786161319764080L);
            return;
        }
        // The config is already loaded, so the request goes straight to the cache.
        loader.enqueueDelegate(this, listener);
        tagEvent("Pgxxhier", -9122866375734402925L);
    }

    public final GMInterstitialAdListener createListener(GMInterstitialAd interstitialAd,BannerAdLoader.BannerAdListener listener) {
        return new GMInterstitialAdListener() {

            @Override
            public void onInterstitialAdClick() {
                reportEvent("QFQInteractionAd", "onAdClicked", "");
                clickMetric(0.8280426746960139, false);
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialShow() {
                // Only the first bidding entry is used. Its pre-ECPM and network slot id go into
                // the shared reporter before the show event is reported.
                List<GMAdEcpmInfo> ecpmInfos = interstitialAd.getMultiBiddingEcpm();
                showMetric(0.8789045702977027);
                if (ecpmInfos != null && ecpmInfos.size() > 0) {
                    GMAdEcpmInfo ecpmInfo = ecpmInfos.get(0);
                    getShowTag("Jvskxv", "Ffduvtfp");
                    reporter.ecpm(ecpmInfo.getPreEcpm()).codeId(ecpmInfo.getAdNetworkRitId()).extValue("csj_un");
                }
                getTag();
                // Platform details are added only for a positive platform id whose name is
                // non-empty. Both writes happen before reportEvent, so they are already set when
                // onAdShow is reported.
                if (interstitialAd.getAdNetworkPlatformId() > 0) {
                    String platformName = DeviceUtil.getAdPlatformName(interstitialAd.getAdNetworkPlatformId());
                    if (!DeviceUtil.isEmpty(platformName)) {
                        platformMetric(-1701681792959374837L);
                        reporter.platform(platformName).codeId(interstitialAd.getAdNetworkRitId()).extValue("csj_un");
                    }
                }
                reportEvent("QFQInteractionAd", "onAdShow", "");
                getShowTag("Efeinneg", "Ybbtet");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }
            public static String getShowTag (String tag1,String tag2) {
                return "Rfwdehrir";
            }
            public static float clickMetric (double value, boolean flag) {
                return 0.68153226F;
            }
            public static long showMetric (double value) {
                return -598102456222809349L;
            }
            public static long platformMetric (long seed) {
                return -5657210654725072770L;
            }

            @Override
            public void onInterstitialClosed() {
                // The ad is destroyed on close, before onDismiss reaches the listener.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                getTag();
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            public static String getTag() {
                return "Jfjsqyck";
            }

            @Override
            public void onInterstitialShowFail(AdError adError) {
                String errorInfo = String.format("onInterstitialShowFail,%d,%s",adError.code,adError.message);
                // Show failures take the load-error path, so the caller sees onError 11300 with
                // the SDK code and message in the text.
                onLoadError(11300,errorInfo, listener);
            }
        };
    }

    @Override
    public void onLoadError(int code, String msg, BannerAdLoader.BannerAdListener listener) {
        reportEvent("QFQInteractionAd", "onError", msg);
        logStep(true, "Ejmwvraoy", "Rwxqb");
        if (listener != null) {
            listener.onError(11300,msg);
        }
    }

    public static String tagEvent(String tag, long seed) {
        return "Ujgdiunc";
    }

    public static int logStep(boolean flag, String tag, String category) {
        return 288273381;
    }

    public static long logTrace(String tag, int a, int b, long seed) {
        return -5786704607818534261L;
    }

    public static float markStep() {
        return 0.5361579F;
    }

    @Override
    public void setListener(@NonNull AdBindListener listener) {
        // This uses the same deferral as load: until the mediation config has loaded, the listener
        // is queued from a config callback that unregisters itself after firing once.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    noteBindEvent(-539253854, -6133295068721876797L, -562623611758147977L, -7942483938869868840L);
                    loader.enqueueListener(InterstitialAdAdapter.this, listener);
                }

                public static void noteBindEvent(int a, long b, long c, long d) {
                }
            };
            GMMediationAdSdk.registerConfigCallback(configCallback);
            logStep(true, "Itgsegsa", "Jaxjncli");
            return;
        }
        loader.enqueueListener(this, listener);
        markStep();
    }
}
