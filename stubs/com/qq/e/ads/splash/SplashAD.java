// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
// fetchAndShowIn adds a plain solid-colour view to the container and reports loaded, presented,
// exposed, then dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

public final class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        SplashADListener l = listener;
        GDTADManager.answer(() -> {
            View view = new View(activity);
            view.setBackgroundColor(Color.LTGRAY);
            container.addView(view);
            GDTADManager.post(() -> l.onADLoaded(0L), l::onADPresent, l::onADExposure, l::onADDismissed);
        }, l::onNoAD);
    }
}
