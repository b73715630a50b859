// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
// A load answers on the main looper with loaded (or the failure while ATSDK.failWith is set);
// showing reports play start, reward, play end and closed. It can be shown once.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public final class ATRewardVideoAd {
    private final ATAdInfo info;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATRewardVideoExListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        info = new ATAdInfo(placementId);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void load() {
        String fail = ATSDK.failWith;
        main.post(() -> {
            if (fail != null) {
                listener.onRewardedVideoAdFailed(new AdError("-1", fail));
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    public void show(Activity activity) {
        ATRewardVideoExListener l = listener;
        ready = false;
        main.post(() -> l.onRewardedVideoAdPlayStart(info));
        main.post(() -> l.onReward(info));
        main.post(() -> l.onRewardedVideoAdPlayEnd(info));
        main.post(() -> l.onRewardedVideoAdClosed(info));
    }
}
