// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// render() makes a plain solid-colour express view and reports render success, then shown.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public final class GMNativeAd extends GMBaseAd {
    private final View view;
    private GMNativeExpressAdListener listener;

    GMNativeAd(Context context, String adUnitId) {
        super(adUnitId);
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        GMNativeExpressAdListener l = listener;
        if (l != null) {
            post(() -> l.onRenderSuccess(view.getWidth(), view.getHeight()), l::onAdShow);
        }
    }

    public View getExpressView() {
        return view;
    }

    /** The stand-in's ads offer no dislike dialog. */
    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void destroy() {
        listener = null;
    }
}
