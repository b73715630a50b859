// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdClicked();

    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdShow();

    void onAdShowFail(AdError error);
}
