// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
// A plain solid-colour view; render() reports render success, then exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

public final class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
    }

    public void render() {
        GDTADManager.post(() -> listener.onRenderSuccess(this), () -> listener.onADExposure(this));
    }

    public void destroy() {
        removeAllViews();
    }
}
