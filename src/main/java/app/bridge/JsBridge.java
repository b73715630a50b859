/*
 * Exposes methods to the page's JavaScript, and WifiWebFragment registers it under the name
 * "DRQFQ". The page can open the settings screen, sync a step count or ask for the
 * activity-recognition permission. Each fragment-based call first checks that the weakly held
 * fragment still exists and is not detached, and returns a sentinel otherwise. Permission requests
 * made here are answered in WifiWebFragment.onRequestPermissionsResult, which reports back to the
 * page through permissionChange.
 */
package app.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.sdk.util.AppInfoUtils;
import app.web.ui.WebBridge;
import ran4.px4.qdquwbilhaw.settings.QfqSettingsActivity;
import walk.steps.StepRecordManager;
import walk.steps.StepSensorListener;

/**
 * 注册的js接口交互类
 */
public class JsBridge extends WebBridge {

    /**
     * Weak so that the bridge, which the WebView keeps, does not keep the fragment alive; every
     * use must handle get() returning null.
     */
    public final WeakReference<Fragment> fragmentRef;

    public JsBridge(Activity context, Fragment fragment) {
        super(context);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    //跳转设置
    @JavascriptInterface
    public void gotoSetting() {
        runOnActivity(activity -> {
            activity.startActivity(new Intent(activity, QfqSettingsActivity.class));
        });
    }

    /**
     * 更新步数
     */
    @JavascriptInterface
    public int initStepCount(String oldDate, int oldCount) {
        Fragment fragment = fragmentRef.get();
        if (fragment != null && !fragment.isDetached()) {
            Context context = fragment.getContext();
            if (context != null) {
                // Returns whatever syncSteps derives from the page's stored date and count; the -1
                // below means no fragment or context was available.
                return StepRecordManager.getInstance().syncSteps(context, oldDate, oldCount);
            }
        }
        return -1;
    }

    /**
     * 请求权限
     */
    @JavascriptInterface
    public int requestPermission(String permissionTag) {
        Fragment fragment = fragmentRef.get();
        // Returns 1 only when the step listener is registered right away. It returns 0 for an
        // empty or unknown tag, a missing fragment or context, or when a permission dialog was
        // launched instead.
        if (!TextUtils.isEmpty(permissionTag) && fragment != null && !fragment.isDetached()) {
            if ("RECOGNITION".equals(permissionTag)) {
                Context context = fragment.getContext();
                if (context == null) {
                    return 0;
                }
                boolean isGranted = true;
                boolean isPreviewSdk = AppInfoUtils.isPreviewSdk();
                // The permission is checked only when AppInfoUtils.isPreviewSdk() is true;
                // otherwise it counts as granted.
                if (isPreviewSdk && context.checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    // Requested through the fragment with code 123, so the answer arrives in that
                    // fragment's onRequestPermissionsResult, which checks the same code.
                    fragment.requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 123);
                }
                if (isGranted) {
                    //已有权限，注册计步监听
                    runOnActivity(StepSensorListener.getInstance()::register);
                    return 1;
                }
            }
        }
        return 0;
    }

}
