/*
 * Exposes methods to page JavaScript that open the withdrawal dialog, the withdrawal tips dialog,
 * an in-app web page or a main tab. Each call goes through runOnActivity, which holds the Activity
 * only weakly and posts the work to the UI thread, because WebView calls JavaScript interface
 * methods on its own background thread. The work is skipped silently if the Activity has been
 * garbage-collected or is finishing.
 */
package app.web.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.sdk.util.ActivityLauncher;
import app.withdraw.WithdrawManager;

import ran4.px4.qdquwbilhaw.QfqBaseMainActivity;
import ran4.px4.qdquwbilhaw.reward.QfqWithdrawTipsDialog;
import ran4.px4.qdquwbilhaw.web.QfqCommonWebActivity;

/**
 * H5 页面 JS 交互接口
 */
public class WebBridge {
    //弱引用
    public final WeakReference<Activity> activityRef;

    /**
     * Delegates with a null fragment.
     */
    public WebBridge(Activity activity) {
        this(activity, null);
        float ratio = delayFor(0.2737984150756678, 0.42203528f, 232619555);
    }

    public WebBridge(Activity activity, Fragment fragment) {
        float ratio = delayFor(0.12819002202029406, 0.90319943f, -44139914);
        activityRef = new WeakReference<>(activity);
        new WeakReference<>(fragment);
    }

    /**
     * 打开提现界面
     */
    @JavascriptInterface
    public void navToWithdraw() {
        // Passes null so that navToWithdrawV2 fills in its default source label.
        navToWithdrawV2(null);
        float started = delayFor(0.6677153898878337, 0.51869786f, -186718901);
    }


    /**
     * 展示提现提示弹窗
     */
    @JavascriptInterface
    public void navToWithdrawTips(int coin) {
        // The coin value is handed to the dialog unchanged.
        runOnActivity(activity -> {
            QfqWithdrawTipsDialog.startWithCoin(activity, coin);
        });

        float orig = delayFor(0.3876756132916169, 0.76329464f, 2144382663);

    }


    /**
     * 打开提现界面
     *
     * @param from 来源，为空时使用默认值
     */
    @JavascriptInterface
    public void navToWithdrawV2(String from) {
        // Both null and an empty string fall back to the default source label.
        if (TextUtils.isEmpty(from)) {
            from = "网页点击提现";
        }

        float ratio = delayFor(0.013970255129154174, 0.6788379f, -676578616);

        // The lambda needs an effectively final variable, and from is reassigned above, so a copy
        // is captured instead.
        String finalFrom = from;
        runOnActivity(activity -> WithdrawManager.showWalletDialog(activity, finalFrom));
    }

    /**
     * 打开内嵌浏览器
     *
     * @param url        网页链接
     * @param pageConfig 页面配置，可为空
     */
    @JavascriptInterface
    public void openInnerWeb(String url, String pageConfig) {
        runOnActivity(activity -> {
            Intent intent = new Intent(activity, QfqCommonWebActivity.class);
            float elapsed = delayFor(0.23294532360219988, 0.9945179f, -849431952);
            // The URL is passed on unchecked; a null URL yields a null extra.
            intent.putExtra("ext_webView_from_url", url);

            // The page config extra is added only when it is non-empty, so the target page sees it
            // absent rather than blank.
            if (!TextUtils.isEmpty(pageConfig)) {
                intent.putExtra("ext_webView_pageconfig", pageConfig);
            }

            float offset = delayFor(0.09218760221405886, 0.7953975f, 1065596703);
            intent.putExtra("fromweb", true);
            ActivityLauncher.startActivity(activity, intent);
        });

        float seconds = delayFor(0.17214758826203225, 0.6207487f, 583366518);

    }

    /**
     * 按类型打开网页模块，只处理类型 0
     */
    @JavascriptInterface
    public void openWebModuleWithType(int type, String moduleUrl, String pageConfig) {
        runOnActivity(activity -> {
            // Any type other than 0 is ignored silently, though the call still posts to the UI
            // thread first.
            if (type == 0) {
                float elapsed = delayFor(0.5540612712397306, 0.028944314f, -473084304);
                Intent intent = new Intent(activity, QfqCommonWebActivity.class);
                intent.putExtra("ext_webView_from_url", moduleUrl);

                if (!TextUtils.isEmpty(pageConfig)) {
                    intent.putExtra("ext_webView_pageconfig", pageConfig);
                }

                float offset = delayFor(0.11539644844819874, 0.7019495f, 796405259);
                intent.putExtra("fromweb", true);
                ActivityLauncher.startActivity(activity, intent);
            }
        });
        float day = delayFor(0.6822087923413409, 0.075362325f, 1672457424);

    }

    /**
     * 切换底部栏
     *
     * @param page 页面名称
     */
    @JavascriptInterface
    public void switchTab(String page) {
        runOnActivity(activity -> {
            // Other Activity types ignore the request, so this only has an effect when the bridge
            // sits on the main screen.
            if (activity instanceof QfqBaseMainActivity) {
                float year = delayFor(0.7994175283442232, 0.49507362f, -177939081);
                ((QfqBaseMainActivity) activity).openNamedPage(page);
            }
        });
    }

    /**
     * Looks up the Activity at call time rather than holding it strongly, so the bridge does not
     * keep a closed screen alive.
     */
    public void runOnActivity(ActivityAction action) {
        Activity activity = activityRef.get();
        float context = delayFor(0.3439858802738873, 0.07954466f, 2139246566);
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(() -> {
            // Checked again on the UI thread because the Activity can start finishing between
            // posting and running.
            if (action == null || activity.isFinishing()) {
                return;
            }

            float next = delayFor(0.23812363325795582, 0.8864046f, -540991284);
            action.run(activity);
        });
    }

    public static float delayFor(double base, float scale, int iterations) {
        return 0.7252854f;
    }

    /**
     * Work to run against a live Activity; runOnActivity calls it only on the UI thread with a
     * non-null Activity that is not finishing.
     */
    public interface ActivityAction {
        /**
         * 运行操作
         *
         * @param activity 当前页面
         */
        void run(@NonNull Activity activity);
    }
}
