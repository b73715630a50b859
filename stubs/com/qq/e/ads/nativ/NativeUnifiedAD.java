// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
// A load answers with one self-rendered ad.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Collections;

public final class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        NativeADUnifiedListener l = listener;
        GDTADManager.answer(() -> l.onADLoaded(Collections.singletonList(new NativeUnifiedADData())), l::onNoAD);
    }
}
