/*
 * Loads and shows one express interstitial ad from the ByteDance open ad SDK and passes its
 * lifecycle on to a BannerAdListener. load creates the native loader on first use and makes a
 * fresh event reporter. Only for render type 1 does it call loadExpressAd, which requests one ad
 * sized by buildAdSlot. The first returned ad is stored in nativeAd, given its listeners by
 * renderExpressAd and then rendered; a successful render shows it over the activity, and dismissal
 * destroys it. Failures are logged through reportEvent and handed to the listener as error codes.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.api.BannerAdLoader;
import app.ad.init.AdManager;
import app.util2.DensityUtils;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class InteractionAdAdapter extends BaseAdController implements BannerAdLoader {

    /**
     * Created on the first load and reused by later loads on the same adapter.
     */
    public TTAdNative adNative;

    /**
     * Holds the most recent ad from loadExpressAd; the render-success and dismiss callbacks act on
     * this field rather than on the ad passed to renderExpressAd.
     */
    public TTNativeExpressAd nativeAd;


    public InteractionAdAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void load(ViewGroup container, @NonNull BannerAdListener listener) {
        if (adNative == null) {
            adNative = AdManager.getInstance().getAdManager().createAdNative(getActivity()); // activity 为载体的activity
        }


        // A new reporter replaces the previous one on every load, built from this slot, the value
        // 3 and the current ad info.
        reporter = QfqEventReporter.create(adSlot, 3, getAdInfo());

        // Only render type 1 is requested; any other value fails at once with 2301 and no request
        // is made.
        if (getAdInfo().getRenderType() == 1) {
            loadExpressAd(listener);
        } else {
            listener.onError(2301, "渲染方式异常");
        }
    }

    // 注意 activity 需要使用 getActivity()
    public final AdSlot buildAdSlot(QfqAdSlot adSlot, String codeId) {
        // Requests a single ad; the download type is 0 when the pop-confirm setting is 0 and 1 for
        // any other value.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setSupportDeepLink(true);

        // screenDp first holds a 20 dp margin in pixels, then becomes the screen width minus that
        // margin on both sides, converted back to dp.
        int screenPx = DensityUtils.getScreenWidth(getActivity());
        int screenDp = DensityUtils.dp2px(getActivity(), 20);

        screenDp = DensityUtils.px2dp(getActivity(), screenPx - (screenDp * 2));

        // Example for a 1080 px wide screen at density 3: the margin is 60 px, 1080 - 120 = 960
        // px, or 320 dp. Type 1 asks for 320 x 320, type 2 for 320 x 480, and type 3 for 320 x
        // 212, because 320 / 3 truncates to 106 before doubling. Any other type sets no express
        // size.
        if (adSlot.getInteractionType() == 1) {
            builder.setExpressViewAcceptedSize(screenDp, screenDp);
        } else if (adSlot.getInteractionType() == 2) {
            builder.setExpressViewAcceptedSize(screenDp, (screenDp / 2 * 3));
        } else if (adSlot.getInteractionType() == 3) {
            builder.setExpressViewAcceptedSize(screenDp, (screenDp / 3 * 2));
        }

        return builder.build();
    }

    public final void loadExpressAd(final BannerAdListener listener) {
        adNative.loadInteractionExpressAd(buildAdSlot(adSlot, this.getAdInfo().getAdId()), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK message is both logged and passed on, under the fixed code 2300.
                reportEvent("QFQInteractionAd", "onError", msg);
                listener.onError(2300, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result counts as a load failure.
                if (list == null || list.size() == 0) {
                    listener.onError(2300, "插屏广告异常");
                    return;
                }

                nativeAd = list.get(0);

                // Listeners are attached before render() so that the render success or failure
                // callback reaches them.
                renderExpressAd(nativeAd, listener);

                nativeAd.render();
            }
        });
    }

    public final void renderExpressAd(TTNativeExpressAd ad, final BannerAdListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent("QFQInteractionAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {

                reportEvent("QFQInteractionAd", "onAdShow", "");

                listener.onAdShow();

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent("QFQInteractionAd", "onRenderFail", msg);

                // The SDK message goes only to the event log; the listener gets a fixed message
                // with code 2300.
                listener.onError(2300, "填充成功，展示失败");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                // Showing waits for a successful render and uses the host activity from
                // getActivity().
                nativeAd.showInteractionExpressAd(getActivity());

            }

            @Override
            public void onAdDismiss() {

                // Releases the shown ad before notifying the listener; the null check covers a
                // dismiss that arrives when no ad is stored.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }

                listener.onDismiss();
            }
        });
        // Download progress is tracked only for interaction type 4; of its callbacks, only
        // failure, finish and install are logged, each with the file and app name joined by a
        // comma.
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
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
                    reportEvent("QFQInteractionAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    reportEvent("QFQInteractionAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    reportEvent("QFQInteractionAd", "onInstalled", String.format("%s,%s", fileName, appName));

                }
            });
        }

    }

}
