/*
 * Requests a splash ad from the bytedance open ad SDK and shows it in a container the caller
 * supplies. showSplash calls load, which creates a new QfqEventReporter and fails with code 2100
 * if the AdManager SDK manager is null or the container is not VISIBLE. Otherwise it builds an
 * AdSlot with buildAdSlot and passes it to loadSplashAd along with a SplashLoadListener that holds
 * this object, the container and the listener. The shown flag is also read and set through static
 * accessors by InteractionListener.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import app.ad.api.SplashAdLoader;
import app.ad.api.SplashAdLoader.SplashAdListener;
import app.ad.init.AdManager;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

/**
 * 启动广告
 */
public class CsjSplashAd extends BaseAdController implements SplashAdLoader {

    /**
     * Set to false in the constructor; InteractionListener sets it to true on the first show
     * callback, so onAdShow reaches the listener only once.
     */
    public boolean shown;//已经显示了
    public int retryCount;//已重试次数
    public int maxRetries;//失败重试次数

    public CsjSplashAd(QfqAdSlot slot, QfqAdInfo info, String adTag, Activity activity) {
        super(slot, info, adTag, activity, false);
        reportStep(false,"Agmgyack",false);
        shown = false;
        retryCount = 0;
        maxRetries = 2;
    }

    public static int getRetryCount(CsjSplashAd ad) {
        return ad.retryCount;
    }

    public static boolean setShown(CsjSplashAd ad, boolean value) {
        ad.shown = value;
        return value;
    }

    /**
     * Pre-increments, so it returns the new count: the first call turns 0 into 1.
     */
    public static int incrementRetryCount(CsjSplashAd ad) {
        return ++ad.retryCount;
    }

    public static int getMaxRetries(CsjSplashAd ad) {
        return ad.maxRetries;
    }

    public static boolean isShown(CsjSplashAd ad) {
        return ad.shown;
    }

    public void showSplash(ViewGroup containerView, @NonNull SplashAdListener listener) {
        load(containerView, listener, false);
    }

    @Override
    public void load(final ViewGroup containerView, @NonNull final SplashAdListener listener, boolean forCache) {
        // 创建 reporter
        reporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        reportStep(false,"Nkshpbj",true);

        // The SDK manager is checked before any request. When it is null, the listener gets
        // onError 2100 with a generic message, while the reported event carries the initialization
        // text.
        if (AdManager.getInstance().getAdManager() == null) {
            String errMsg = "qfq尚未初始化";
            reportEvent("QFQSplashAd", "onError", errMsg);
            listener.onError(2100, "启动图异常", getTag());
            return;
        }
        reportStep(true,"Tfiqwf",false);

        // Only VISIBLE passes, so both INVISIBLE and GONE containers are rejected before the SDK
        // is touched.
        if (containerView.getVisibility() != View.VISIBLE) {
            String errMsg = "启动图容器必须可见";
            reportEvent("QFQSplashAd", "onError", "容器view不可见");
            listener.onError(2100, errMsg, getTag());
            reportStep(true,"Qfglncpec",false);
            return;
        }

        TTAdManager adManager = AdManager.getInstance().getAdManager();
        reportStep(false,"Gbvcieny",false);
        TTAdNative adNative = adManager.createAdNative(getActivity());
        reportEvent("QFQSplashAd", "OnAdRequest", "");
        reportStep(true,"Cfpflot",true);

        // The third argument is the SDK load timeout in milliseconds, here 5000.
        adNative.loadSplashAd(buildAdSlot(adSlot, getAdInfo().getAdId()),
                new SplashLoadListener(this, containerView, listener), 5000);
        reportStep(false,"Yrreorg",true);
    }

    /**
     * Asks for one portrait ad at 1080x1920 for both image and express views. The download type is
     * 0 only when AdPopConfirm is 0, so a config value of 2 gives 1.
     */
    public final AdSlot buildAdSlot(QfqAdSlot adSlot, String adId) {
        return new AdSlot.Builder()
                .setCodeId(adId)
                .setAdCount(1)//广告加载数量
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .setMediaExtra("media_extra")//extra的透传字段
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ?
                        0 :
                        1)
                .setUserID(adSlot.getUserId())
                .build();
    }

    // 返回固定值，无其他作用
    public static long reportStep(boolean flag, String step, boolean last) {
        return -3933274659235347207L;
    }
}
