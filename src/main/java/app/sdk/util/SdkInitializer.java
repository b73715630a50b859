package app.sdk.util;

import android.app.Application;

import app.ad.api.AdSdk;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;

/** The SDK set-up that waits until the user has accepted the privacy policy (splash, code 70). */
public class SdkInitializer {

    public static void initSdk(Application application) {
        QfqManager.getInstance().initSdk(application);
    }

    /** No vivo-specific set-up is needed beyond what AdManager does for vivo itself. */
    public static void initForVivo() {
    }

    /** Starts the web core that the ad and reward pages run in. */
    public static void initAdManager(Application application) {
        AdSdk.attachContext(application);
    }
}
