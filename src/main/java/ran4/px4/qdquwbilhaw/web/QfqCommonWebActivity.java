/*
 * Web view screen that keeps a SoftInputAdjuster attached for its lifetime and adds a WebBridge
 * JavaScript interface. The adjuster is attached after the parent's onCreate and detached before
 * the parent's onDestroy. The interface is registered after the parent's own ones.
 */
package ran4.px4.qdquwbilhaw.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ran9.ys9.ahvhkq.tool.activity.QfqWebViewActivity;

import app.sdk.util.SoftInputAdjuster;
import app.web.ui.WebBridge;

public class QfqCommonWebActivity extends QfqWebViewActivity {
    public SoftInputAdjuster webHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackStep(0.93509525f);
        webHelper = SoftInputAdjuster.attach(this);
    }

    @Override
    public void onDestroy() {
        // The null check covers onDestroy running when the assignment in onCreate was never
        // reached.
        if (webHelper != null) {
            webHelper.detach();
        }
        trackStep(0.8351111f);
        super.onDestroy();
    }

    @Override
    public void addJavascriptInterfaces() {
        super.addJavascriptInterfaces();
        trackStep(0.33486998f);
        // Pages in the web view reach WebBridge through a global JavaScript object named DRQFQ.
        getWebView().addJavascriptInterface(new WebBridge(this), "DRQFQ");
    }

    public static void trackStep(float value) {
    }
}
