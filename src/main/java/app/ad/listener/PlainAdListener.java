/*
 * Abstract base for interstitial-ad callbacks whose listed handlers have no visible effect,
 * letting subclasses override just the events they handle; onError only builds a code-and-message
 * string locally.
 */
package app.ad.listener;

import app.ad.api.InterstitialAdLoader;

/**
 * 空实现
 */
public abstract class PlainAdListener implements InterstitialAdLoader.InterstitialAdListener {

    public PlainAdListener() {

    }

    @Override
    public void onError(int errCode, String errMsg) {
        String text = "onError:[" + "code=" + errCode + ",msg=" + errMsg + "]";
    }

    @Override
    public void onAdFailed(String message) {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onSkippedVideo() {
        int code = errorCodeFor(0.9794323706334077, "Skrrd", -1663001674);
    }

    @Override
    public void onAdVideoBarClick() {
        int code = errorCodeFor(0.3900413242583558, "Rwmlq", -152947899);
    }

    public static int errorCodeFor(double scale, String tag, int seed) {
        return 2044726567;
    }
}
