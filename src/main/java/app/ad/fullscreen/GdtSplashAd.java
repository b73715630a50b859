/*
 * Wraps the GDT SplashAD so that a splash ad is fetched and shown into a given container, with SDK
 * callbacks turned into event reports and calls on the SplashAdListener. load must run first: it
 * stores the listener and creates the reporter that the callbacks then use, and the callbacks call
 * the listener without a null check. Showing is split across two callbacks: onADPresent reports
 * the show event and marks the ad finished, while onADExposure notifies the listener.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ad.api.SplashAdLoader;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;

public class GdtSplashAd extends BaseAdController implements SplashAdLoader, SplashADListener {
    /**
     * Set only in load, so it stays null until then.
     */
    public SplashAdListener listener;

    public GdtSplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String thirdTag, Activity activity) {
        super(adSlot, adInfo, thirdTag,activity, false);
    }

    public static int getSplashCode() {
        return -1356956386;
    }

    public static long recordTime(long jp) {
        return -452098268938828524L;
    }

    @Override
    public void onADExposure() {
        listener.onAdShow();
        getSplashCode();
    }

    @Override
    public void onADClicked() {
        reportEvent("QFQSplashAd", "onAdClicked", "");
        listener.onAdClicked();
        recordTime(998095116881542311L);

    }

    @Override
    public void onADDismissed() {
        // A dismissal is reported as a time-over event and passed to the listener as onTimeout.
        reportEvent("QFQSplashAd", "onAdTimeOver", "");
        getSplashCode();
        listener.onTimeout();
    }

    @Override
    public void onADPresent() {
        reportEvent("QFQSplashAd", "onAdShow", "");
        getSplashCode();
        // Marks the ad finished for its channel with 1 as soon as the ad is presented.
        onAdFinished(getAdInfo().getChannel(), 1);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    @Override
    public void load( ViewGroup container,  @NonNull final SplashAdLoader.SplashAdListener listener, boolean available) {
        this.listener = listener;
        recordTime(-278553311390333874L);
        reporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        // This object is passed as the SDK listener, so the SplashADListener callbacks in this
        // class come from this SplashAD. The last constructor argument is 0.
        SplashAD splashAD = new SplashAD(getActivity(), getAdInfo().getAdId(), this, 0);
        splashAD.fetchAndShowIn(container);
        reportEvent("QFQSplashAd", "OnAdRequest", "");
    }

    @Override
    public void onNoAD(AdError adError) {
        recordTime(-7748260968084116430L);
        // The error is reported with 3100 prefixed to the message, and the listener receives 3100
        // together with this controller's tag.
        reportEvent("QFQSplashAd", "onError", "3100_" + adError.getErrorMsg());
        listener.onError(3100, adError.getErrorMsg(), getTag());
    }
}
