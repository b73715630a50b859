package lib.device.sdk.core;

import android.app.Application;

/** Holds the application once AdManager has it. */
public class AppContextHolder {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
