// Stand-in for the Pangle ad SDK's express ad: render() hands a plain solid-colour view to
// onRenderSuccess; a feed/banner ad then reports shown, an interaction ad reports shown and
// dismissed once showInteractionExpressAd is called. Callbacks run on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class TTNativeExpressAd {
    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** The stand-in's ads open no app download. */
    public int getInteractionType() {
        return 0;
    }

    public void render() {
        ExpressAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        main.post(() -> l.onRenderSuccess(view, view.getWidth(), view.getHeight()));
        if (!(l instanceof AdInteractionListener)) {
            main.post(() -> l.onAdShow(view, 0));
        }
    }

    public void showInteractionExpressAd(Activity activity) {
        if (listener instanceof AdInteractionListener) {
            AdInteractionListener l = (AdInteractionListener) listener;
            main.post(() -> l.onAdShow(view, 0));
            main.post(l::onAdDismiss);
        }
    }

    public void destroy() {
        listener = null;
    }
}
