// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
// A load answers on the main looper with loaded (or the failure while ATSDK.failWith is set);
// showing adds a plain solid-colour view to the container and reports shown, then dismissed.
// Callbacks go to the private field mListener, read when each one runs (the app replaces it by
// reflection before showing).
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public final class ATSplashAd {
    private final ATAdInfo info;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATSplashExListener mListener;

    /** requestInfo: a fallback network request, unused by the stand-in (the app passes null). */
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashExListener listener,
            int timeout) {
        info = new ATAdInfo(placementId);
        mListener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        String fail = ATSDK.failWith;
        main.post(() -> {
            if (fail != null) {
                mListener.onNoAdError(new AdError("-1", fail));
            } else {
                mListener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        View view = new View(activity);
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view);
        main.post(() -> mListener.onAdShow(info));
        main.post(() -> mListener.onAdDismiss(info, null));
    }
}
