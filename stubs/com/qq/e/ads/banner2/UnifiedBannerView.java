// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
// loadAD shows a plain solid-colour banner inside this view and reports received, then exposed.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAD() {
        UnifiedBannerADListener l = listener;
        if (l != null) {
            GDTADManager.answer(() -> GDTADManager.post(l::onADReceive, l::onADExposure), l::onNoAD);
        }
    }

    public void destroy() {
        listener = null;
    }
}
