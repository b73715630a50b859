package app.ad.loader;

import android.app.Application;
import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;

import analytics.SensorsTracker;

/**
 * Starts the analytics once the ad config is loaded (its super properties read the config).
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private boolean initialized;

    public static SdkManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        SensorsTracker.init((Application) context.getApplicationContext(), new SAConfigOptions(""));
    }
}
