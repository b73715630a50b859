/*
 * Passes a shown ks splash ad's interaction callbacks to the host SplashAdListener held by the
 * SplashLoadListener that created it, reporting each one through that listener's adapter. It also
 * sets AppState's active flag: true on a click, false when the ad starts or stops showing. The
 * download-tip dialog callbacks do nothing.
 */
package app.ad.fullscreen;

import com.kwad.sdk.api.KsSplashScreenAd;

import app.util2.AppState;

public class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    /**
     * Its adapter and listener are read on every callback, so it needs a listener built by the ks
     * constructor; the other constructor leaves adapter null.
     */
    public final SplashLoadListener loadListener;

    public SplashInteractionListener(SplashLoadListener splashLoadListener) {
        loadListener = splashLoadListener;
    }

    // The helpers below do nothing useful; callers ignore them.
    public static void logStep(float delta, int history) {
    }

    public static String tagStage(float scale, float offset, int feedback, int seed) {
        return "Eefca";
    }

    @Override
    public void onAdClicked() {
        AppState.setActive(true);
        logStep(0.5195928F, -1869696035);
        loadListener.adapter.reportEvent("QFQSplashAd", "onAdClicked", "");
        loadListener.listener.onAdClicked();
    }

    @Override
    public void onAdShowEnd() {
        AppState.setActive(false);
        tagStage(0.06797391F, 0.406578F, 1471443888, -2000730524);
        loadListener.adapter.reportEvent("QFQSplashAd", "onAdTimeOver", "");
        // The end of display reaches the host as a timeout, not as a dismiss.
        loadListener.listener.onTimeout();
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onAdShowError(int code, String message) {
        loadListener.adapter.reportEvent("QFQSplashAd", "onError", "填充成功，展示失败");
        logStep(0.8157735F, 1909276752);
        SplashLoadListener splashLoadListener = loadListener;
        // The host sees the general 8100 code rather than the SDK's code and message, which this
        // method does not pass on.
        splashLoadListener.listener.onError(8100, "启动图异常", splashLoadListener.adapter.getTag());
    }

    @Override
    public void onAdShowStart() {
        AppState.setActive(false);
        tagStage(0.5855152F, 0.86400497F, -1045541954, -1055507864);
        loadListener.adapter.reportEvent("QFQSplashAd", "onAdShow", "");
        loadListener.listener.onAdShow();
        BaseAdController baseAdController = loadListener.adapter;
        // Type 1 matches the reporter created in KsSplashAdAdapter.load.
        baseAdController.onAdFinished(baseAdController.getAdInfo().getChannel(), 1);
    }

    @Override
    public void onSkippedAd() {
        // A skip is forwarded as a dismiss, with no reported event and no AppState change.
        loadListener.listener.onDismiss();
        logStep(0.52785045F, 1100766937);
    }
}
