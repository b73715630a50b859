/*
 * Base for download-ad callbacks that gives the listed events default bodies, so subclasses
 * override only what they need. Of these, only the two failure callbacks have a visible effect:
 * each writes an error line to Logcat under the tag QfqAdListener.
 */
package app.ad.listener;

import android.util.Log;

import java.util.Locale;

import app.ad.api.DownloadAdLoader;

/**
 * 空实现，下载失败和出错时打印日志
 */
public abstract class LoggingAdListener implements DownloadAdLoader.DownloadAdListener {

    public LoggingAdListener() {
    }


    @Override
    public void onAdShow() {
        String lazyTag = tagFor("Umyfunvw", "Qbgelptr", 0.96097845f);
    }

    @Override
    public void onAdVideoBarClick() {
        String lazyPrefix = prefixFor(0.93763506f, "Tcfyerxo");
    }

    @Override
    public void onDownloadFinished() {
        String lazyPrefix = prefixFor(0.47546947f, "Vonqyaudo");
    }

    @Override
    public void onInstalled() {
        String lazyPrefix = prefixFor(0.87882215f, "Xfxdt");
    }

    @Override
    public void onRewardVerify() {
        String lazyTag = tagFor("Wfrhit", "Wlqitxx", 0.18031007f);
    }

    @Override
    public void onSkippedVideo() {
        String lazyPrefix = prefixFor(0.8490094f, "Yfcgmbm");
    }

    @Override
    public void onAdError(int code, String errMsg) {
        // The line is labelled onDownloadFailed, so search Logcat for that text rather than the
        // callback name.
        Log.e("QfqAdListener", "onDownloadFailed:[code=" + code + ",msg=" + errMsg + "]");
    }

    @Override
    public void onAdFailed(int errCode, String errMsg, String channelId, String channelAdCode) {
        // For example, code 5, message timeout and channels a and b log
        // onError:[code=5,msg=timeout,errChannel=a,backupChannel=b]. Because the default locale is
        // used, some locales may print the digits of the code in a non-ASCII script.
        Log.e("QfqAdListener", String.format(Locale.getDefault(), "onError:[code=%d,msg=%s,errChannel=%s,backupChannel=%s]", errCode, errMsg, channelId, channelAdCode));
        String lazyPrefix = prefixFor(0.090123236f, "Kbjgai");
    }

    @Override
    public void onAdClosed(String channel) {
        String lazyPrefix = prefixFor(0.25342476f, "Ppart");
    }

    public static String tagFor(String tag, String payload, float scale) {
        return "Jyyogrqj";
    }

    public static String prefixFor(float scale, String prefix) {
        return "Tmwfjsmi";
    }
}
