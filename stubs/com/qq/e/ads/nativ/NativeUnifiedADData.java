// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
// A large-image ad with no text or images of its own; binding it to the app's views reports it
// exposed.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Collections;
import java.util.List;

public final class NativeUnifiedADData {
    private NativeADEventListener listener;

    NativeUnifiedADData() {
    }

    /** Large image. */
    public int getAdPatternType() {
        return 1;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
            List<View> clickViews) {
        GDTADManager.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
    }

    public int getPictureHeight() {
        return 0;
    }

    public int getPictureWidth() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public String getImgUrl() {
        return null;
    }

    public String getDesc() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public String getTitle() {
        return "";
    }

    public void destroy() {
        listener = null;
    }
}
