/*
 * Shows an interstitial ad 1.5 seconds after showAd, using a slot with a fixed code chosen by ad
 * type, and forwards its show, click and failure callbacks to a SplashAdListener. The constructor
 * sets adSlot, showAd schedules showInteraction on the handler, and cancel drops any pending show.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.ad.api.AdSdk;
import app.ad.api.InterstitialAdLoader;
import app.ad.api.InterstitialAdLoader.InterstitialAdListener;
import app.ad.api.SplashAdLoader.SplashAdListener;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

/**
 * 插屏、全屏广告、交互广告
 */
public class SplashAdDelegate {

    public int adType;
    public String slotName;
    public QfqAdSlot adSlot;
    public Handler handler;

    public SplashAdDelegate(boolean triFlag, int adType, String slotName) {
        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread that has one.
        handler = new Handler();
        this.adType = adType;
        this.slotName = slotName;
        // Only adType 2 or 3 gets a slot, with triFlag choosing the code variant. Any other type
        // leaves adSlot null, and showAd then reports error 1024 instead of posting.
        if (adType == 2) {
            adSlot = new QfqAdSlot.Builder().adCode(triFlag ? "home_fullscreen2" : "home_fullscreen")
                    .adViewAcceptedSize(1080, 1920).build();
        } else if (adType == 3) {
            adSlot = new QfqAdSlot.Builder().adCode(triFlag ? "home_newinteraction2" : "home_newinteraction")
                    .adViewAcceptedSize(1080, 1920).build();
        }
    }

    // 延迟1.5秒后展示广告
    public void showAd(@NonNull final SplashAdListener listener, final Activity activity) {
        if (adType == 2
                || adType == 3) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInteraction(listener, activity);
                }
            }, 1500);
        } else {
            listener.onError(1024, "切换其他类型广告时出错", slotName);
        }

    }

    // 取消展示广告
    public final void cancel() {
        if (handler != null) {
            // Removing with a null token drops every pending callback, so cancelling within the
            // 1.5 s keeps showInteraction from running.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void showInteraction(@NonNull final SplashAdListener listener, final Activity activity) {
        InterstitialAdLoader interstitialAd = AdSdk.getAdFactory().createInterstitialAd(adSlot, activity);
        // A null loader from the factory is reported as error 1024.
        if (interstitialAd == null) {
            listener.onError(1024, "切换其他类型广告时出错", slotName);
            return;
        }
        interstitialAd.load(new InterstitialAdListener() {
            @Override
            public void onAdShow() {
                // Each callback cancels first, which drops any show still pending from a repeated
                // showAd call.
                cancel();
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                cancel();
                listener.onAdClicked();
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onError(int code, String msg) {
                cancel();
                listener.onError(1024, "开屏切换其他类型广告时出错", slotName);
            }

            @Override
            public void onAdFailed(String msg) {
                cancel();
                listener.onDismiss();
            }
        });
    }

}
