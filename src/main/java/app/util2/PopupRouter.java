package app.util2;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import analytics.AdUtils;
import app.ad.loader.AdListenerRegistry;
import app.sdk.util.WebNavigator;
import ran9.ys9.ahvhkq.tool.activity.pop.QfqPopActivity;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPopWindowModel;

/** Pop windows and pages that web pages ask the app to open. */
public class PopupRouter {

    /** Whether the ad config asks to confirm downloads (the "dd" flag AdManager.saveTurnFlag stores). */
    public static boolean isAdPopConfirmed() {
        return AdUtils.isAdReady();
    }

    /** Type 0 opens url in the in-app web page, type 1 in the X5 one; the page reports back through its own bridge. */
    public static void openPageByType(int type, String url, String callback, Activity activity) {
        WebNavigator.openUrl(activity, type, url, null);
    }

    /**
     * Opens the pop window (QfqPopActivity) for the JSON config in data; its buttons answer through
     * AdListenerRegistry under md5(id), the key of the requester that opened it (AdWebBridge).
     */
    public static void openPopWindow(int type, String id, Activity activity, String data) {
        try {
            QfqPopWindowModel model = new QfqPopWindowModel();
            model.jsonToObject(new JSONObject(data));
            model.fromUrl = id;
            activity.startActivity(new Intent(activity, QfqPopActivity.class).putExtra("ext_popwindow_model", model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Closes the pop window the page at url msg opened (it listens under md5 of that url). */
    public static void closePopNotification(String msg) {
        AdListenerRegistry.getInstance().dispatchResultDelayed("notification_popwindow_finish" + RequestSigner.md5(msg), null);
    }
}
