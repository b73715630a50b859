/*
 * Holds one eagerly created instance each of the ad factory, user service and ad API as static
 * finals, and each getter returns that same shared instance.
 */
package app.ad.loader;

import analytics.AdApi;
import analytics.AdApiImpl;

import app.ad.api.AdFactory;
import app.ad.api.UserService;
import app.ad.fullscreen.SplashAdFactory;
import app.ad.fullscreen.UserBinder;

public class AdServiceLocator {
    public static final AdFactory config = new SplashAdFactory();
    public static final UserService provider = new UserBinder();
    public static final AdApi helper = new AdApiImpl();

    public static AdFactory getConfig() {
        return config;
    }

    public static UserService getProvider() {
        return provider;
    }

    public static AdApi getAdApi() {
        return helper;
    }
}
