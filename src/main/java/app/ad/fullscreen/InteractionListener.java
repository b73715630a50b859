/*
 * Relays TTSplashAd interaction callbacks to the caller's SplashAdListener, which is held by the
 * parent SplashLoadListener. Each callback first reports a QFQSplashAd event that includes the
 * interaction type where one is given. Click, skip and time-over map to onAdClicked, onDismiss and
 * onTimeout.
 */
package app.ad.fullscreen;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public class InteractionListener implements TTSplashAd.AdInteractionListener {
    public final SplashLoadListener parent;

    public InteractionListener(SplashLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked(View view, int type) {
        parent.owner.reportEvent("QFQSplashAd", "onAdClicked", "" + type);
        recordInteraction(true, 0.021160185F);
        parent.listener.onAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        parent.owner.reportEvent("QFQSplashAd", "onAdShow", "" + type);
        recordInteraction(true, 0.79184276F);
        // The owner's shown flag lets listener.onAdShow fire only on the first show for this
        // CsjSplashAd. Later show callbacks still report the event and call onAdFinished with the
        // channel and 1.
        boolean showed = CsjSplashAd.isShown(parent.owner);
        if (!showed) {
            parent.listener.onAdShow();
            CsjSplashAd.setShown(parent.owner, true);
        }
        recordInteraction(false, 0.13634086F);
        parent.owner.onAdFinished(parent.owner.getAdInfo().getChannel(), 1);
    }

    @Override
    public void onAdSkip() {
        parent.owner.reportEvent("QFQSplashAd", "onAdSkip", "");
        recordInteraction(false, 0.8615499F);
        parent.listener.onDismiss();
    }

    @Override
    public void onAdTimeOver() {
        parent.owner.reportEvent("QFQSplashAd", "onAdTimeOver", "");
        recordInteraction(true, 0.9815654F);
        parent.listener.onTimeout();
    }

    // 返回固定值，无其他作用
    public static long recordInteraction(boolean flag, float value) {
        return -2026262383984655356L;
    }
}
