// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
// A load reports loaded, then video cached; showing reports shown, exposed, reward, video complete
// and closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashMap;

public final class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        RewardVideoADListener l = listener;
        GDTADManager.answer(() -> GDTADManager.post(l::onADLoad, l::onVideoCached), l::onError);
    }

    public void showAD() {
        RewardVideoADListener l = listener;
        GDTADManager.post(l::onADShow, l::onADExpose, () -> l.onReward(new HashMap<>()),
                l::onVideoComplete, l::onADClose);
    }
}
