package app.sdk.core.util;

import android.app.Activity;

import app.ad.api.AdSdk;

/**
 * Preloads an ad of a position while its page is open, so that showing it later is quick (only
 * the cached mediation channels keep a preloaded ad; the others load when shown).
 */
public class AdLoader {

    /** Preloads the reward video of the position. */
    public static void loadVideoDefault(Activity activity, String adCode) {
        AdSdk.getAdFactory().createRequester(activity).addFeed(adCode, null);
    }

    /** Preloads the full-screen video of the position. */
    public static void loadFullScreenDefault(Activity activity, String adCode) {
        AdSdk.getAdFactory().createRequester(activity).addSplash(adCode, null);
    }
}
