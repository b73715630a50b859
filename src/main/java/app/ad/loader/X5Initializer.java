package app.ad.loader;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;

import app.ad.api.AdConfig;
import app.ad.api.AdListener;
import app.ad.init.AdManager;

/**
 * Start-up of the SDK behind AdSdk: the ad manager (with or without the permission yet) and the
 * X5 web core.
 */
public class X5Initializer {

    public static void initSdk(Application application, AdConfig config, boolean permissionGranted, AdListener listener) {
        AdManager.getInstance().init(application, config, permissionGranted, listener);
    }

    /** The permission was granted (or refused) after init: starts the ads when granted. */
    public static void updateSettings(boolean permissionGranted, AdListener listener) {
        AdManager.getInstance().setPermissionGranted(permissionGranted, listener);
    }

    public static void initX5Core(Application application) {
        QbSdk.initX5Environment(application, null);
    }
}
