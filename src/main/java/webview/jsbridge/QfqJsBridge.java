/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Each call first resolves the
 * host through a weak reference and returns quietly when the host or its activity is gone.
 * JavaScript interface calls arrive off the main thread, so work that touches the host, the
 * WebView launcher, WeChat or the wallpaper picker is posted with runOnUiThread. Event reports and
 * the download hand-off run on the calling thread. The share and wallpaper callback names are kept
 * in fields for the result that comes later, and opt is passed to the event reports and parsed for
 * its taskId.
 */
package webview.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import app.wallpaper.WallpaperHelper;
import app.wallpaper.WallpaperListener;
import app.webview.bridge.WebViewLauncher;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import lib.ad.core.base.host.callback.QfqHostFragmentCallback;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqDownloadModel;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqRunningInfo;
import ran9.ys9.ahvhkq.tool.service.QfqDownloadApkService;
import wechat.auth.WxAuthHelper;

/**
 * The page's QFQ2019 object: app-running check, APK download, opening a web page, WeChat share,
 * live wallpaper.
 * Results come back to the page through CallbackReceive (download progress, share, wallpaper)
 * or the host (running check).
 */
public class QfqJsBridge {
    /**
     * A weak reference means the bridge does not keep the host alive. Every method reads it again
     * and may get null.
     */
    public WeakReference<QfqHostFragmentCallback> hostRef;
    /**
     * Only the latest share's callback name is kept, because each shareToWx call overwrites it.
     */
    public String shareCallback;
    /**
     * Overwritten by each setLiveWallpaper call, so only the latest request's callback name is
     * kept.
     */
    public String wallpaperCallback;

    public QfqJsBridge(QfqHostFragmentCallback host) {
        hostRef = new WeakReference<>(host);
    }

    public final Activity getActivity() {
        QfqHostFragmentCallback host = hostRef.get();
        return host == null ? null : host.getActivity();
    }

    //检测应用是否在运行（seconds 秒内有使用记录）
    @JavascriptInterface
    public void checkIsAppRunning(String pkgName, int seconds, String callback, String opt) {
        final QfqHostFragmentCallback host = hostRef.get();
        Activity activity = getActivity();
        if (host == null || activity == null) return;
        final QfqRunningInfo info = new QfqRunningInfo();
        info.pkgName = pkgName;
        // The seconds window goes into timestamp unchanged, with no conversion to a point in time.
        info.timestamp = seconds;
        info.callback = callback;
        info.opt = opt;
        // setRunningInfo runs on the UI thread, since this method is entered on the JavaScript
        // bridge thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                host.setRunningInfo(info);
            }
        });
    }

    @JavascriptInterface
    public void downloadApk(String url, String name, String callback, String opt) {
        // The four-argument form passes 0 for disAutoInstall.
        downloadApk(url, name, callback, opt, 0);
    }

    //下载apk，进度回调 callback('0..100')
    @JavascriptInterface
    public void downloadApk(String url, String name, String callback, String opt, int disAutoInstall) {
        Activity activity = getActivity();
        if (activity == null) return;
        WebViewLauncher.reportEvent(opt, "downloadApk", url, -1);
        // The download service is started straight from the bridge thread. Nothing here waits for
        // it.
        QfqDownloadApkService.startDownload(activity, new QfqDownloadModel(url, name, callback, opt, 0, disAutoInstall));
    }

    //打开新的网页
    @JavascriptInterface
    public void openWebView(final String url, final String config, String opt) {
        final Activity activity = getActivity();
        if (activity == null) return;
        WebViewLauncher.reportEvent(opt, "openWebView", url, -1);
        // taskId is parsed before the task is posted. It is an empty string when opt is missing or
        // not valid JSON.
        final String taskId = taskIdOf(opt);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewLauncher.openWebView(activity, url, config, taskId);
            }
        });
    }

    //分享网页到微信（scene 0 好友，1 朋友圈），WXEntryActivity 回调 callback('1') 成功 / callback('0') 失败
    @JavascriptInterface
    public void shareToWx(final String url, final String title, final String desc, final int scene, String callback) {
        final Activity activity = getActivity();
        if (activity == null) return;
        shareCallback = callback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The API object and the app id are fetched inside the posted task. When getApi
                // returns null, no request is sent.
                IWXAPI api = WxAuthHelper.getApi(activity, QfqManager.getInstance().getWeChatAppId(activity));
                WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
                message.title = title;
                message.description = desc;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current milliseconds are appended, so requests made in different
                // milliseconds get different transaction ids.
                req.transaction = "share" + System.currentTimeMillis();
                req.message = message;
                req.scene = scene;
                if (api != null) api.sendReq(req);
            }
        });
    }

    //设置动态壁纸，选择器打开后回调 callback('1')
    @JavascriptInterface
    public void setLiveWallpaper(String callback) {
        final Activity activity = getActivity();
        if (activity == null) return;
        wallpaperCallback = callback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WallpaperHelper helper = WallpaperHelper.getInstance();
                // Only onOpened reacts; a failed open leaves the page without any broadcast.
                helper.setListener(new WallpaperListener() {
                    @Override
                    public void onOpened() {
                        // LocalBroadcastManager delivers WALLPAPER_OPEN_SUCCESS only to receivers
                        // registered in this app process.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("WALLPAPER_OPEN_SUCCESS"));
                    }

                    @Override
                    public void onOpenFailed() {
                    }
                });
                helper.launchLiveWallpaperPicker(activity, 18);
            }
        });
    }

    /**
     * optString gives an empty string for a missing key, and the catch covers a null or malformed
     * opt, so the result is never null. For example, {"taskId":"7"} gives "7", {"taskId":7} also
     * gives "7", and "abc" gives "".
     */
    public static String taskIdOf(String opt) {
        try {
            return new JSONObject(opt).optString("taskId");
        } catch (Exception e) {
            return "";
        }
    }
}
