/*
 * Wraps the anythink native SDK as a feed ad that is loaded and shown through an AdCache. load2
 * records the target container and queues this object with the caller's listener in the cache.
 * loadAdAsync builds a fresh ATNative, requests an ad sized to the screen width, and hands the
 * loaded NativeAd or an error to the cache's callback. showAd puts the one reused adView into the
 * container, binds the ad's event callbacks, renders and prepares it. release destroys the shown
 * ad and detaches the view, and the instance stays usable for another show.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import app.ad.api.AdListenerSetter;
import app.ad.api.FeedAdLoader;
import app.ad.listener.AdBindListener;
import app.util2.DensityUtils;
import app.util2.DeviceUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class TopOnNativeFeedAd extends BaseAdController implements FeedAdLoader, AdListenerSetter, AdCache.AdDelegate<NativeAd, FeedAdLoader.FeedAdListener> {
    /**
     * Replaced on every loadAdAsync call; the loaded callback reads this field to fetch the ad, so
     * a newer request overwrites the one an older callback sees.
     */
    public ATNative atNative = null;
    public ViewHelper viewHelper;
    public ViewGroup container;
    public ATNativeAdView adView;
    /**
     * Holds the latest loaded ad, overwritten by each successful load.
     */
    public NativeAd nativeAd = null;
    private NativeAd shownAd = null; // the ad shown here; nativeAd may be a preload left in AdCache
    public AdCache cache;

    public TopOnNativeFeedAd(QfqAdSlot slot, QfqAdInfo adInfo, Activity context) {
        super(slot, adInfo, context, false);
        reporter = QfqEventReporter.create(slot, 0, getAdInfo());
        viewHelper = new ViewHelper(getActivity());
        adView = new ATNativeAdView(getActivity());
        // The cache is keyed by channel, 0 and the ad id, with an empty string standing in when
        // the ad id is null.
        cache = new AdCache<NativeAd, FeedAdListener>(getAdInfo().getChannel(), 0, getAdInfo().getAdId() != null ? getAdInfo().getAdId() : "");
    }

    @Override
    public void load2(ViewGroup container, @NonNull FeedAdListener listener) {
        // showAd adds adView to this container, so load2 must have run before an ad is shown.
        this.container = container;
        cache.enqueueDelegate(this, listener);
    }

    @Override
    public void loadAdAsync(AdCache.AdLoadCallback<NativeAd> loadCallback) {
        atNative = new ATNative(getActivity(), getAdInfo().getAdId(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // If the field is null when the SDK reports success, the load is still turned into
                // an error with code 12000.
                if (atNative != null) {
                    // 返回一个NativeAd，上层自行控制
                    nativeAd = atNative.getNativeAd();
                    if (loadCallback != null) {
                        // The ad id goes to the cache along with the ad; showAd later gets one of
                        // these cached ads, not necessarily this load's.
                        loadCallback.onAdLoaded(getAdInfo().getAdId(), nativeAd);
                    }
                } else {
                    if (loadCallback != null) {
                        loadCallback.onAdError(12000, "没广告返回");
                    }
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // Every SDK failure is reduced to code 12000, and the SDK's own code survives only
                // inside this message.
                String msg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                if (loadCallback != null) {
                    loadCallback.onAdError(12000, msg);
                }
            }
        });

        // 屏幕宽度减去76dp边距
        int screenWidth = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 76);
        //广告宽度为screenWidth，高宽比为0.8，相应的可以计算出高
        Map<String, Object> inMap = new HashMap<>();
        // Example: 1080 px screen at density 3 gives 76dp = 228 px, so width 852 and height
        // (int)(852 × 0.8) = 681.
        inMap.put("key_width", screenWidth);
        inMap.put("key_height", (int) (screenWidth * 0.8));
        inMap.put("tt_image_height", 0);
        inMap.put("gdtad_height", -2);
        // Extras must be set before makeAdRequest so the request uses these sizes.
        atNative.setLocalExtra(inMap);
        atNative.makeAdRequest();
    }

    /**
     * Installs the impression and click callbacks on the ad being shown; the video, deeplink and
     * close-button callbacks are left empty.
     */
    public final void bindEvents(NativeAd nativeAd, final FeedAdListener listener) {
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo) {
                if (adInfo != null) {
                    String alias = DeviceUtil.getAdSourceName(adInfo.getNetworkFirmId());
                    if (!DeviceUtil.isEmpty(alias)) {
                        // The shared reporter is updated only when the network firm id maps to a
                        // non-empty alias, and this happens before the show event is reported.
                        reporter.platform(alias).codeId(adInfo.getNetworkPlacementId()).extValue("top_un");
                    }
                }
                reportEvent("QFQFeedAd", "onAdShow", "");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView nativeAdView) {

            }

            @Override
            public void onAdVideoEnd(ATNativeAdView nativeAdView) {

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView nativeAdView, int progress) {

            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView nativeAdView, ATAdInfo adInfo, boolean success) {

            }
        });

        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {

            }
        });
    }

    @Override
    public void onLoadError(int errCode, String msg, FeedAdListener listener) {
        // Shared by load failures and by a render failure in showAd: the error is reported first,
        // then passed on to the listener if one exists.
        reportEvent("QFQFeedAd", "onError", msg);
        if (listener != null) {
            listener.onError(errCode, msg);
        }
    }

    @Override
    public void showAd(NativeAd nativeAd, FeedAdListener listener) {
        // 手动渲染广告
        if (adView != null) {
            // Clears views left by an earlier render, since the same adView is reused for every
            // show.
            adView.removeAllViews();
            // The view is moved into the current container when it is not already there, so
            // repeated shows never attach it twice. Its size must match the one requested at load time.
            if (adView.getParent() != container) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Same width and 0.8 ratio as loadAdAsync, so the view matches the size requested
                // from the network.
                int screenWidth = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 76);
                //广告宽度为screenWidth，高宽比为0.8，相应的可以计算出高
                container.addView(adView, new ViewGroup.LayoutParams(screenWidth, (int) (screenWidth * 0.8)));
            }
        }
        // Recorded before rendering, so release still destroys an ad whose render threw.
        shownAd = nativeAd;
        bindEvents(nativeAd, listener);
        // 在本地view中展示原生广告
        try {
            // A render exception is reported as an error, and the view is not shown or prepared.
            nativeAd.renderAdView(adView, viewHelper);
        } catch (Exception e) {
            onLoadError(12000, String.valueOf(e.getMessage()), listener);
            return;
        }
        adView.setVisibility(View.VISIBLE);
        // Runs only after a successful render; null is passed for both extra arguments.
        nativeAd.prepare(adView, null, null);
    }

    @Override
    public void release() {
        // Nulling after destroy makes a second release a no-op.
        if (shownAd != null) {
            shownAd.destroy();
            shownAd = null;
        }
        // adView is detached but kept, and a later showAd adds it back to its container.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void setListener(@NonNull AdBindListener listener) {
        // Listener setup also goes through the cache, keyed to this delegate.
        cache.enqueueListener(this, listener);
    }
}
