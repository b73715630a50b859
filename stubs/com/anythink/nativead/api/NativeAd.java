// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
// renderAdView puts a plain solid-colour view into the ad view; prepare reports it impressed.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

public final class NativeAd {
    private final Context context;
    private final ATAdInfo info;
    private ATNativeEventExListener listener;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.info = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = new View(context);
        content.setBackgroundColor(Color.LTGRAY);
        view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        ATNativeEventExListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdImpressed(view, info));
        }
    }

    public void destroy() {
        listener = null;
    }
}
