package app.ad.sdk.api.callback;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Result of loading a Pangle full-screen video through TtVideoAdManager.
 */
public interface FullScreenVideoCallback {
    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

    void onError(int code, String message);
}
