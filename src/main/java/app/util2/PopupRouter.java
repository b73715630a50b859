package app.util2;

import android.app.Activity;

import analytics.AdUtils;
import app.sdk.util.WebNavigator;

/** Pop windows and pages that web pages ask the app to open. */
public class PopupRouter {

    /** Whether the ad config asks to confirm downloads (the "dd" flag AdManager.saveTurnFlag stores). */
    public static boolean isAdPopConfirmed() {
        return AdUtils.isAdReady();
    }

    /** Type 0 opens url in the in-app web page; the page reports back through its own bridge. */
    public static void openPageByType(int type, String url, String callback, Activity activity) {
        WebNavigator.openUrl(activity, type, url, null);
    }

    /** The app has no pop window for the web's types: nothing is opened. */
    public static void openPopWindow(int type, String login, Activity activity, String position) {
    }

    /** With no pop window open by the web, there is nothing to close. */
    public static void closePopNotification(String msg) {
    }
}
