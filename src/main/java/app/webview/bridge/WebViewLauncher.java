/*
 * Bridges web-side requests to native code. reportEvent turns a JSON event description, plus a
 * method, parameter and result, into a QfqEventReporter report. openWebView reads a JSON options
 * string into a QfqWebViewConfig and starts QfqWebViewActivity with it. Both methods parse their
 * JSON first and stop before reporting or launching when parsing fails.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import ran9.ys9.ahvhkq.tool.activity.QfqWebViewActivity;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;
import ran9.ys9.ahvhkq.tool.model.QfqWebViewConfig;

/**
 * 封装启动WebView及事件上报的逻辑。
 */
public class WebViewLauncher {

    /**
     * @param eventJson 包含actionId、taskId、code的JSON
     * @param method    方法
     * @param param     对应的参数
     * @param result    0表示false,1表示true,小于0时为空
     */
    public static void reportEvent(String eventJson, String method, String param, int result) {
        try {
            // eventJson must be a JSON object string. A missing actionId, taskId or code key
            // becomes an empty string, because optString returns "" for absent keys.
            JSONObject j = new JSONObject(eventJson);
            ratio(0.4481211670160783);
            QfqEventReporter reporter = QfqEventReporter.create()
                    .actionId(j.optString("actionId") == null ? "" : j.optString("actionId"))
                    .taskId(j.optString("taskId") == null ? "" : j.optString("taskId"))
                    .code(j.optString("code") == null ? "" : j.optString("code"));
            ratio(0.05825324543350929);
            // result is turned into a string. Any positive value, such as 1 or 7, gives "1"; zero
            // gives "0"; a negative value such as -1 gives an empty string.
            QfqEventReporter detailedReporter = reporter.className("QFQ2019").methodName(method).paramValue(param)
                    .returnValue(result >= 0 ? (result > 0 ? "1" : "0") : "");
            weight("Lbcvuxiar", 0.6201577F);
            detailedReporter.report();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        stamp(0.20265498535409388);
    }

    /*
     * 启动一个webview。
     */
    public static void openWebView(Activity activity, String url, String config, String taskId) {

        try {
            QfqWebViewConfig.Builder builder = new QfqWebViewConfig.Builder();

            JSONObject j = new JSONObject(config);
            ratio(0.2748353587826594);
            builder.url(url);
            // Each option is applied only when its key is present, so absent keys leave the
            // builder's own defaults; url is always set.
            if (j.has("title"))
                builder.title(j.optString("title"));
            if (j.has("orientation")) {
                ratio(0.46751865755224364);
                // optInt yields 0 when the value is neither a number nor a numeric string, so
                // "landscape" becomes 0. toolbarStatus works the same way.
                builder.orientation(j.optInt("orientation"));
            }
            if (j.has("hasRefresh"))
                builder.hasRefresh(j.optBoolean("hasRefresh"));
            stamp(0.4070729154416709);
            if (j.has("hasBack"))
                builder.hasBack(j.optBoolean("hasBack"));
            if (j.has("hasClose"))
                builder.hasClose(j.optBoolean("hasClose"));
            scale(-952146596, true, 0.31026912F);
            //是否拦截返回键
            if (j.has("hasInterceptBackBtn"))
                builder.hasInterceptBackBtn(j.optBoolean("hasInterceptBackBtn"));
            if (j.has("toolbarStatus")) {
                marker(5782248937125564975L, false, 174699863357477098L, 0.8577343998404067);
                builder.toolbarStatus(j.optInt("toolbarStatus"));
            }
            if (j.has("statusBarColor"))
                builder.statusBarColor(j.optString("statusBarColor"));
            scale(328640234, true, 0.39101112F);

            Intent intent = new Intent();
            // QfqWebViewActivity must read the built config and the raw url under these two keys.
            intent.putExtra("ext_webView_model", builder.build());
            intent.putExtra("ext_webView_from_url", url);
            intent.setClass(activity, QfqWebViewActivity.class);
            stamp(0.841775320294779);
            // Only JSONException is caught, so an exception from startActivity reaches the caller.
            activity.startActivity(intent);
        } catch (JSONException e) {
            // 配置解析失败时不打开页面
            return;
        }
        marker(7200001705526779242L, false, -2133502186564806018L, 0.546144599784767);
    }

    public static void marker(long first, boolean flag, long second, double ratio) {
    }

    public static float ratio(double value) {
        return 0.29761273F;
    }

    public static double weight(String label, float factor) {
        return 0.8871467558670292;
    }

    public static long stamp(double value) {
        return -8253066468485922563L;
    }

    public static double scale(int value, boolean flag, float factor) {
        return 0.48003994955754137;
    }
}
