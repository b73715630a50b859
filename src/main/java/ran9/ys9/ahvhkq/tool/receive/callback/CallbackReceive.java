/*
 * Turns three kinds of broadcast into JavaScript calls on the page through one shared callBack.
 * The receivers are inner classes, so each needs a CallbackReceive instance, and they read its web
 * and bridge fields. Each callback name comes from the download model or from a field on the JS
 * bridge.
 */
package ran9.ys9.ahvhkq.tool.receive.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ui.span.WebViewBridge;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqDownloadModel;
import ran9.ys9.ahvhkq.tool.service.QfqDownloadApkService;
import webview.jsbridge.QfqJsBridge;

/**
 * Hands the local broadcasts a page waits for (download progress, WeChat share result, live
 * wallpaper set) back to the page as a call of the JS callback it gave.
 */
public class CallbackReceive {
    public final WebViewBridge web;
    public final QfqJsBridge bridge;

    public CallbackReceive(WebViewBridge web, QfqJsBridge bridge) {
        this.web = web;
        this.bridge = bridge;
    }

    /**
     * Builds javascript:cb('value'). For example, the callback onProgress with the value 42 gives
     * javascript:onProgress('42'). A null web or an empty callback does nothing.
     */
    public final void callBack(String callback, Object value) {
        if (web != null && !TextUtils.isEmpty(callback)) {
            web.loadPage("javascript:" + callback + "('" + value + "')");
        }
    }

    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QfqDownloadModel model = intent.getParcelableExtra(QfqDownloadApkService.EXTRA_MODEL);
            if (model != null) {
                // Both the callback name and the value come from the model the download service
                // put into the broadcast.
                callBack(model.pgCallback, model.progress);
            }
        }
    }

    public class WxShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing SHARE_RESULT extra is passed to the page as 0.
            callBack(bridge == null ? null : bridge.shareCallback, intent.getIntExtra("SHARE_RESULT", 0));
        }
    }

    public class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value passed is always 1, whatever the intent holds.
            callBack(bridge == null ? null : bridge.wallpaperCallback, 1);
        }
    }
}
