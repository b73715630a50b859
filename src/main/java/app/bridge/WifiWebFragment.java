/*
 * Web fragment for the step page. It subscribes to StepRecordManager on create, registers the step
 * sensor listener or asks for ACTIVITY_RECOGNITION, and pushes step changes and permission
 * outcomes into the page through callJavascript. registerJsInterfaces installs a JsBridge built
 * with this fragment, so permission requests made from the page also come back here. onDestroy
 * removes the subscription and, unless WalkingService is running, the sensor registration.
 */
package app.bridge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

import app.ad.loader.AdServiceLocator;
import app.sdk.util.AppInfoUtils;
import app.util.InstallHelper;
import app.web.ui.WebFragment;
import vip.qqf.walk.core.WalkingService;
import walk.steps.StepData;
import walk.steps.StepListener;
import walk.steps.StepRecordManager;
import walk.steps.StepSensorListener;

/**
 * 走路计步的网页 fragment
 */
public class WifiWebFragment extends WebFragment implements StepListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StepRecordManager.getInstance().addListener(this);
        Context context = getContext();
        if (context != null) {
            boolean isPreviewSdk = AppInfoUtils.isPreviewSdk();
            // Without the permission, which is only checked when isPreviewSdk is true, a request
            // is made only if the ad API's isPermissionGranted() returns false. When it returns
            // true, neither a request nor a sensor registration happens here.
            if (isPreviewSdk && ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                boolean isHeader = AdServiceLocator.getAdApi().isPermissionGranted();
                if (!isHeader) {
                    requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 123);
                }
            } else {
                StepSensorListener.getInstance().register(getActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The sensor listener stays registered while WalkingService runs; only this fragment's
        // step listener is always removed.
        if (!InstallHelper.isServiceRunning(getContext(), WalkingService.class.getName())) {
            StepSensorListener.getInstance().unregister();
        }
        StepRecordManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is the request code used both in onCreate here and in JsBridge.requestPermission.
        if (requestCode == 123) {
            for (int index = 0; index < permissions.length; index++) {
                if (Manifest.permission.ACTIVITY_RECOGNITION.equals(permissions[index])) {
                    // grantResults is indexed in step with permissions, so the same index gives
                    // this permission's outcome.
                    boolean isGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED;
                    if (isGranted) {
                        StepSensorListener.getInstance().register(getActivity());
                    }
                    // The page is told the outcome either way: 1 for granted, 0 for denied.
                    callJavascript("javascript:permissionChange(\"%s\", %d)", "RECOGNITION", isGranted ? 1 : 0);
                }
            }
        }
    }

    public final void callJavascript(String text, Object... params) {
        // Texts without the javascript: prefix are dropped silently. Locale.ROOT keeps %d as plain
        // ASCII digits whatever the device locale, so 1234 steps always formats as 1234.
        if (!TextUtils.isEmpty(text) && text.startsWith("javascript:")) {
            evaluateScript(String.format(Locale.ROOT, text, params));
        }
    }

    public final void evaluateScript(final String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        final WebView webView = getCurrentWebView();
        if (webView != null) {
            // Posting moves the evaluation onto the view's thread, since bridge and listener
            // callbacks need not run on it. Errors are logged rather than thrown.
            webView.post(() -> {
                try {
                    webView.evaluateJavascript(script, null);
                } catch (Exception e) {
                    Log.e("WifiWebFragment", "err:" + e.getMessage());
                }
            });
        }
    }

    @Override
    public void registerJsInterfaces() {
        super.registerJsInterfaces();
        WebView webView = getCurrentWebView();
        if (webView != null) {
            // DRQFQ is the global name under which the page's script reaches the bridge methods.
            webView.addJavascriptInterface(new JsBridge(getActivity(), this), "DRQFQ");
        }
    }

    @Override
    public void onStepDataChanged(StepData stepData) {
        // Forwards each change's date and step count to the page function setSetpCount.
        callJavascript("javascript:setSetpCount(\"%s\", %d)", stepData.date, stepData.steps);
    }


}
