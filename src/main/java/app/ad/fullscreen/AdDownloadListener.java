/*
 * Forwards the final download and install events of a download-type express ad to the owner's
 * event reporter; progress, pause and idle callbacks do nothing.
 */
package app.ad.fullscreen;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class AdDownloadListener implements TTAppDownloadListener {
    public final ExpressAdLoadListener loadListener;

    public AdDownloadListener(ExpressAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // The detail joins file and app name with a comma, so file a.apk of app Demo is reported
        // as "a.apk,Demo"; a null name is printed as "null".
        loadListener.feedAdView.reportEvent("QFQFeedAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        loadListener.feedAdView.reportEvent("QFQFeedAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));

    }

    @Override
    public void onInstalled(String fileName, String appName) {
        loadListener.feedAdView.reportEvent("QFQFeedAd", "onInstalled", String.format("%s,%s", fileName, appName));

    }

    @Override
    public void onIdle() {

    }
}
