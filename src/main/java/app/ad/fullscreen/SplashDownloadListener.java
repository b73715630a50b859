/*
 * Turns download callbacks for the splash ad into QFQSplashAd events through the parent's owner;
 * nothing reaches the caller's listener. onIdle and onDownloadActive do nothing, so ongoing
 * progress produces no event.
 */
package app.ad.fullscreen;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class SplashDownloadListener implements TTAppDownloadListener {
    public final SplashLoadListener parent;

    public SplashDownloadListener(SplashLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long total, long progress, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long total, long progress, String fileName, String appName) {
        // The payload joins total, progress, file name and app name with commas; for example,
        // 2048, 512, a.apk and App give "2048,512,a.apk,App".
        parent.owner.reportEvent("QFQSplashAd", "onDownloadPaused",
                String.format("%d,%d,%s,%s", total, progress, fileName, appName));
    }

    @Override
    public void onDownloadFailed(long total, long progress, String fileName, String appName) {
        parent.owner.reportEvent("QFQSplashAd", "onDownloadFailed",
                String.format("%d,%d,%s,%s", total, progress, fileName, appName));
    }

    @Override
    public void onDownloadFinished(long total, String fileName, String appName) {
        // Unlike paused and failed, this payload leaves out the total and carries only the file
        // and app names.
        parent.owner.reportEvent("QFQSplashAd", "onDownloadFinished",
                String.format("%s,%s", fileName, appName));
        recordEvent(300142205, true);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        parent.owner.reportEvent("QFQSplashAd", "onInstalled",
                String.format("%s,%s", fileName, appName));
        recordEvent(-982071627, false);
    }

    // 返回固定值，无其他作用
    public static int recordEvent(int code, boolean flag) {
        return 767730857;
    }
}
