/*
 * Shows a banner through the com.qq.e UnifiedBannerView SDK inside a caller-supplied container.
 * showBanner resolves the platform id, fails early with code 3000 if it is empty, creates an event
 * reporter, and calls loadBanner. loadBanner replaces any earlier view with a new one, adds it to
 * the container at a fixed 6.4:1 aspect ratio, and starts the load. SDK callbacks forward no-fill,
 * exposure and clicks to the BannerAdListener and to the reporter. destroy releases the current
 * view.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import app.ad.api.BannerAd;
import app.util2.AdSelector;
import app.util2.DeviceUtil;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class GdtBannerAd extends BaseAdController implements BannerAd {

    // 广告平台的id
    public String channel;

    /**
     * The view currently attached; replaced on each loadBanner call.
     */
    public UnifiedBannerView bannerView;

    public GdtBannerAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        computeFlag();
    }

    @Override
    public void showBanner(final ViewGroup adContainer, final BannerAdListener listener) {
        // Looked up on every call; only its emptiness is checked here.
        channel = AdSelector.getPlatformId("gdt");

        // 广告平台id为空，返回异常
        if (DeviceUtil.isEmpty(channel)) {
            listener.onError(3000, "广告平台出错");
            return;
        }
        computeOffset(false, 1212390534, "Jodathpap");
        // Created before loading so the SDK callbacks can clone it; type 2 is the same value later
        // passed to onAdFinished for banners.
        reporter = QfqEventReporter.create(adSlot, 2, getAdInfo());
        loadBanner(adContainer, listener);
    }

    /**
     * Height is width / 6.4 rounded: a 720 px wide container gives round(112.5) = 113. A container
     * that has not been laid out yet reports width 0, giving 0 x 0 params.
     */
    public final ViewGroup.LayoutParams createLayoutParams(ViewGroup adContainer) {
        int w = adContainer.getWidth();
        computeFlag();
        int h = Math.round(w / 6.4f);
        return new ViewGroup.LayoutParams(w, h);
    }

    public final void loadBanner(final ViewGroup adContainer, final BannerAdListener listener) {
        // Removing and destroying the previous view keeps repeated calls from stacking banners in
        // the container.
        if (bannerView != null) {
            adContainer.removeView(bannerView);
            computeFlag();
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(getActivity(), getAdInfo().getAdId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Code and message are joined with no separator, so code 5004 with message "x" is
                // reported as "5004x"; the listener always receives the fixed code 3200.
                reportEvent("QFQBannerAd", "onError", adError.getErrorCode() + adError.getErrorMsg());
                record(3923899129495504578L, 1731941993, true);
                listener.onError(3200, "banner广告异常");
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
                // Cloned so setting className and methodName for this event does not change the
                // shared reporter.
                QfqEventReporter reporter2 = reporter.clone();
                recordValue(0.5844692584289081, 0.9374646F, true);
                reporter2.className("QFQBannerAd").methodName("onAdShow").report();
                listener.onAdShow();
                record(8264826335239998885L, 644653398, true);
                // Reported after the listener has been told of the exposure, with type 2 as used
                // for the reporter.
                onAdFinished(getAdInfo().getChannel(), 2);
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADClicked() {
                QfqEventReporter cloneReporter = reporter.clone();
                record(4593036255970820720L, 1268017455, true);
                cloneReporter.className("QFQBannerAd").methodName("onAdClicked").report();
                listener.onAdClicked();
                recordValue(0.9311758343483515, 0.15683198F, true);
            }

            public static void record(long l, int i, boolean z) {
            }

            public static void recordValue(double d, float f, boolean z) {
            }
        });
        computeFlag();
        // The view is attached and sized from the container's current width before loadAD is
        // called.
        adContainer.addView(bannerView, createLayoutParams(adContainer));
        bannerView.loadAD();
    }

    /**
     * 删除广告
     */
    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        computeOffset(false, -141912844, "Nqjqislt");
    }

    /**
     * Returns a constant and has no side effects; computeOffset below behaves the same way.
     */
    public static int computeFlag() {
        return -2116091655;
    }

    public static float computeOffset(boolean z, int i, String str) {
        return 0.31899995F;
    }
}
