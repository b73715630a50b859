package app.ad.loader;

import org.json.JSONObject;

import app.ui.span.WebViewBridge;

/**
 * Tells the page how a video ad it asked for ended (page functions on its QFQ object).
 */
public class VideoAdJsBridge {

    public static void sendRewardVideoClose(WebViewBridge web) {
        if (web != null) web.loadPage("javascript:QFQ.onRewardVideoClose()");
    }

    public static void sendVideoAdClose(WebViewBridge web, String result) {
        if (web != null) web.loadPage("javascript:QFQ.onVideoAdClose(" + (result == null ? "null" : JSONObject.quote(result)) + ")");
    }

    public static void sendVideoAdError(WebViewBridge web) {
        if (web != null) web.loadPage("javascript:QFQ.onVideoAdError()");
    }
}
