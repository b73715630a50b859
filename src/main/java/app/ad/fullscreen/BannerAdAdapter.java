/*
 * Shows one express banner through the TTAdNative SDK inside a container the caller supplies.
 * showBanner checks for the SDK manager, creates the native loader once, makes a fresh event
 * reporter, and then hands off to loadBannerAd, which builds its request with buildAdSlot. When
 * ads arrive, the first one is kept in expressAd and wired up by bindExpressAd with interaction,
 * dislike and download callbacks before it is rendered. A successful render swaps the rendered
 * view into the container. Failures reach the caller's listener as code 2200 or 2201, and destroy
 * releases the retained ad.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.api.BannerAd;
import app.ad.init.AdManager;
import app.util2.DensityUtils;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;


public class BannerAdAdapter extends BaseAdController implements BannerAd {

    public BannerAdAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity,false);
        trackDelay(0.71817994F);
    }

    /**
     * Created on the first showBanner call that finds an SDK manager, then reused; loadBannerAd
     * dereferences it, so it must be set before that method runs.
     */
    public TTAdNative adNative;
    /**
     * The most recently loaded ad. It is replaced on each non-empty load result and released by
     * destroy.
     */
    public TTNativeExpressAd expressAd;


    @Override
    public void showBanner(ViewGroup adContainer,@NonNull BannerAd.BannerAdListener listener) {
        final BannerAd.BannerAdListener listenerFinal = listener;
        final ViewGroup container = adContainer;
        // Without the SDK manager nothing can be loaded, so the listener gets code 2200 and
        // neither a loader nor a reporter is created.
        if (AdManager.getInstance().getAdManager() == null) {
            recordMetric(0.86983746F, 0.46103323F);
            listenerFinal.onError(2200,"banner广告异常");
            return;
        }
        if (adNative == null) {
            adNative = AdManager.getInstance().getAdManager().createAdNative(getActivity());
        }
        markStep(0.506078293226641);
        // The reporter inherited from the base class is replaced on every call, so events from
        // this load are tagged with the current slot, type 2 and ad info.
        reporter = QfqEventReporter.create(adSlot,2,getAdInfo());
        // Only render type 1 is loaded; any other value fails at once with code 2201 and no
        // request is sent.
        if (getAdInfo().getRenderType() == 1) {
            recordMetric(0.37722826F, 0.23336923F);
            loadBannerAd(container,listenerFinal);
        } else {
            markStep(0.698547533340625);
            listenerFinal.onError(2201,"渲染方式异常");
        }

    }

    public final void bindExpressAd(TTNativeExpressAd ad, final ViewGroup container, final BannerAd.BannerAdListener listener) {
        final BannerAd.BannerAdListener listenerFinal = listener;
        final ViewGroup containerFinal = container;
        // Each callback forwards to the listener captured for this load, so the ad talks only to
        // the caller that requested it.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent("QFQBannerAd", "onAdClicked", "");
                getEventTag(0.06343287F, -1401714833, false);
                listenerFinal.onAdClicked();
            }

            public static String getEventTag (float v,int tag, boolean isDownload) {
                return "Vkybbaylx";
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent("QFQBannerAd", "onAdShow", "");
                getEventTag(0.51594913F, -196369029, true);
                listenerFinal.onAdShow();
                // onAdFinished runs after the listener has seen onAdShow, using the ad's channel
                // and the same type 2 the reporter was created with.
                onAdFinished(getAdInfo().getChannel(), 2);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent("QFQBannerAd", "onRenderFail", msg);
                getEventTag(0.29278696F, 1862317241, false);
                // The SDK message is only reported; the listener always sees code 2200 with the
                // fixed banner error text.
                listenerFinal.onError(2200,"banner广告异常");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing the container before adding keeps at most one rendered banner in it,
                // even after repeated loads into the same container.
                containerFinal.removeAllViews();
                getEventTag(0.979386F, -815164488, true);
                containerFinal.addView(view);
            }
        });
        checkState(-1317650825, "Pjiokb", 1156277707, 0.6145348895772936);
        setupDislike(getActivity(), ad, container, listener);
        // Download callbacks are attached only when the interaction type is 4; ads of other types
        // get none.
        if (ad.getInteractionType() == 4) {
            trackDelay(0.11336261F);
            ad.setDownloadListener(new TTAppDownloadListener() {
                public static void trackDownload(String tag, float a, float b, String c) {
                }

                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    // File and app name are reported as "fileName,appName". Idle, active and
                    // paused states are ignored.
                    reportEvent("QFQBannerAd", "onDownloadFailed", String.format("%s,%s",fileName,appName));
                    trackDownload("Egcgfy", 0.8769276F, 0.75351745F, "Nxkiw");
                }

                public static void trackFinish(String tag) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    reportEvent("QFQBannerAd", "onDownloadFinished", String.format("%s,%s",fileName,appName));
                    trackFinish("Nfcefau");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    reportEvent("QFQBannerAd", "onInstalled", String.format("%s,%s",fileName,appName));
                }
            });
        }
        recordMetric(0.12846148F, 0.72875345F);
    }


    public final AdSlot buildAdSlot(QfqAdSlot adSlot, String adId) {
        AdSlot.Builder builder = new AdSlot.Builder();
        // 下载方式
        markStep(0.49313221423801246);
        // Any nonzero pop-confirm setting maps to download type 1: a setting of 0 gives 0, while 2
        // gives 1.
        final int  adPopConfirm = AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1;
        // Only one ad is requested, and onNativeExpressAdLoad uses only the first entry in any
        // case.
        builder.setCodeId(adId)
                .setAdCount(1)
                .setDownloadType(adPopConfirm);
        markStep(0.9340848224893126);
        builder.setSupportDeepLink(true);

        // The accepted express size is set only for render type 1, the only type showBanner passes
        // on; width goes through px2dip first.
        if (getAdInfo().getRenderType() == 1) {
            int width =DensityUtils.px2dip(getActivity(),adSlot.getAdWidth());
            int height = adSlot.getAdHeight();
            checkFlag(true, -1567226061, "Oacrw", 0.699634455704133);
            builder.setExpressViewAcceptedSize(width,height);
        }
        return builder.build();
    }

    public final void loadBannerAd( ViewGroup adContainer,BannerAd.BannerAdListener listener) {
        // Relies on adNative having been created by showBanner before this call.
        adNative.loadBannerExpressAd(buildAdSlot(adSlot,getAdInfo().getAdId()), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                reportEvent("QFQBannerAd", "onError", msg);
                checkLoaded(true);
                // Unlike a render failure, a load error passes the SDK message through to the
                // listener, still under code 2200.
                listener.onError(2200,msg);
            }

            public static boolean checkLoaded(boolean loaded) {
                return true;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result counts as a failure and is reported with code 2200.
                if (ads == null || ads.size() == 0) {
                    loadMetric();
                    listener.onError(2200,"banner广告异常");
                    return;
                }
                loadMetric();
                // Kept in a field so destroy can release it. A later load destroys the earlier
                // ad before replacing it.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ads.get(0);
                // Binding happens before render, so the render success and failure callbacks
                // already have a listener when the SDK reports back.
                bindExpressAd(expressAd, adContainer, listener);
                loadMetric();
                expressAd.render();
            }

            public static long loadMetric() {
                return -8217439002929147425L;
            }
        });        checkFlag(true, -1589460189, "Xgcchym", 0.1425873838970042);
    }

    @Override
    public void destroy() {
        // Only the ad currently held is released. Earlier ads were already destroyed when a new
        // load replaced them.
        if (expressAd != null) {
            expressAd.destroy();
        }
        recordMetric(0.8218019F, 0.45900232F);
    }

    public final void setupDislike(Activity activity, TTNativeExpressAd ad, ViewGroup container, BannerAd.BannerAdListener listener) {
        final BannerAd.BannerAdListener listenerFinal = listener;
        final ViewGroup containerFinal = container;
        // Choosing a dislike option clears the whole container and reports onDismiss; showing or
        // cancelling the dialog does nothing.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                containerFinal.removeAllViews();
                // The container is cleared even when no listener was given; only the dismiss
                // notice depends on one.
                if (listenerFinal != null) {
                    getDislikeTag(0.20545781790111173, 0.6348510096825841, 0.22792727F, 0.7235958047767216);
                    listenerFinal.onDismiss();
                }
            }

            public static String getDislikeTag (double v, double bid, float ecpm, double minPrice) {
                return "Xctemd";
            }
        });
        trackDelay(0.23198497F);
    }

    public static double trackDelay(float a) {
        return 0.6450211336617349;
    }

    public static boolean checkState(int code, String msg, int priority, double timeout) {
        return false;
    }

    public static double markStep(double seed) {
        return 0.6005140770504834;
    }

    public static boolean checkFlag(boolean flag, int msg, String version, double duration) {
        return false;
    }

    public static void recordMetric(float a, float b) {
    }
}
