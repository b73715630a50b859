/*
 * Each named opener builds a full URL from ApiUrls.BASE_URL plus a path and passes a toolbar title
 * to openWebPage. openWebPage wraps the title in a page-config JSON and calls openUrl with type 0.
 * openUrl is the only method that starts an activity, passing the url and the config as intent
 * extras.
 */
package app.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ApiUrls;
import ran4.px4.qdquwbilhaw.web.QfqCommonWebActivity;
import ran9.ys9.ahvhkq.tool.activity.QfqX5WebViewActivity;

/**
 * Opens the app's web pages (user center, about, privacy, cash-out) in the in-app web activity.
 * The pages live under ApiUrls.BASE_URL.
 */
public class WebNavigator {

    public static void openProfile(Activity activity) {
        openPage(activity, "profile", "个人资料");
    }

    public static void openFeedback(Activity activity) {
        openPage(activity, "feedback", "意见反馈");
    }

    public static void openDebugPage(Activity activity) {
        openPage(activity, "debug", "调试");
    }

    public static void openPrivacyPolicy(Activity activity) {
        openPage(activity, "privacy", "隐私政策");
    }

    public static void openUserProtocol(Activity activity) {
        openPage(activity, "protocol", "用户协议");
    }

    public static void openCashOut(Activity activity) {
        openPage(activity, "cashout", "提现");
    }

    public static void openCashOutList(Activity activity) {
        openPage(activity, "cashout/list", "提现明细");
    }

    public static void openWebPage(Activity activity, String url, String title) {
        String pageConfig = null;
        try {
            // The config has the form {"toolbar":{"title":"…"}}. If building it fails, pageConfig
            // stays null and the page opens without a config.
            JSONObject toolbar = new JSONObject().put("title", title);
            pageConfig = new JSONObject().put("toolbar", toolbar).toString();
        } catch (JSONException ignore) {
        }
        openUrl(activity, 0, url, pageConfig);
    }

    /**
     * Type 0 opens url in the in-app web activity, type 1 in the X5 web activity, with the given
     * page config (may be null).
     */
    public static void openUrl(Activity activity, int type, String url, String pageConfig) {
        // A null activity, an empty url or any type other than 0 or 1 opens nothing, and no error
        // is reported.
        if (activity == null || TextUtils.isEmpty(url) || (type != 0 && type != 1)) return;
        Intent intent = new Intent(activity, type == 0 ? QfqCommonWebActivity.class : QfqX5WebViewActivity.class);
        intent.putExtra("ext_webView_from_url", url);
        // The config extra is omitted when null or empty, so the web activity then receives only
        // the url.
        if (!TextUtils.isEmpty(pageConfig)) {
            intent.putExtra("ext_webView_pageconfig", pageConfig);
        }
        activity.startActivity(intent);
    }

    private static void openPage(Activity activity, String path, String title) {
        // The path is appended with no separator added; for example, "cashout/list" becomes
        // BASE_URL followed directly by cashout/list.
        openWebPage(activity, ApiUrls.BASE_URL + path, title);
    }
}
