// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
// A load reports received (and video cached for full screen); showing reports opened, exposed,
// (video complete for full screen) and closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;

public final class UnifiedInterstitialAD {
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        UnifiedInterstitialADListener l = listener;
        GDTADManager.answer(l::onADReceive, l::onNoAD);
    }

    public void loadFullScreenAD() {
        UnifiedInterstitialADListener l = listener;
        GDTADManager.answer(() -> GDTADManager.post(l::onADReceive, l::onVideoCached), l::onNoAD);
    }

    public void show() {
        UnifiedInterstitialADListener l = listener;
        if (l != null) {
            GDTADManager.post(l::onADOpened, l::onADExposure, l::onADClosed);
        }
    }

    public void showFullScreenAD(Activity activity) {
        UnifiedInterstitialADListener l = listener;
        UnifiedInterstitialMediaListener m = mediaListener;
        if (l != null) {
            GDTADManager.post(l::onADOpened, l::onADExposure, () -> {
                if (m != null) {
                    m.onVideoComplete();
                }
            }, l::onADClosed);
        }
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void destroy() {
        listener = null;
        mediaListener = null;
    }
}
