/*
 * Shows a splash ad through a SplashAdDelegate built from the slot's other-splash flag, the given
 * width and ritType.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ad.api.SplashAdLoader;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

/**
 * 开屏广告
 */
public class SplashAdapter extends BaseAdController implements SplashAdLoader {

    public  SplashAdDelegate splashDelegate ;

    public SplashAdapter(QfqAdSlot slot, QfqAdInfo adInfo, String ritType, Activity activity, int width2) {
        super(slot, adInfo, ritType, activity, false);
        splashDelegate = new SplashAdDelegate(slot.isOtherSplash(),width2,ritType);
    }

    @Override
    public void load(final ViewGroup container, @NonNull SplashAdListener listener, boolean firstPost) {
        // Showing starts at once on load; only the listener and this adapter's activity reach the
        // delegate.
        splashDelegate.showAd(listener,getActivity());
    }

}
