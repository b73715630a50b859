// Stand-in for the Pangle ad SDK's feed ad: a large-image ad with no text, logo or images of its
// own, so the app's layout shows empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.util.Collections;
import java.util.List;

public final class TTFeedAd extends TTNativeAd {
    private final View view;

    TTFeedAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    /** Large image. */
    public int getImageMode() {
        return 3;
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }

    public View getAdView() {
        return view;
    }
}
