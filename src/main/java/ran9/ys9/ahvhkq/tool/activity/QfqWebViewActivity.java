/*
 * Hosts one web page in a WebView with a configurable toolbar, status bar and button set, and
 * passes events between the page's script and native ad and notification code. onCreate reads the
 * target URL and a JSON page config from saved state or the launching intent, and finishes when
 * there is no URL. It then picks a layout by whether the config has a toolbar, wires the views and
 * WebView clients, registers three local broadcast receivers and two URL-keyed listeners, and
 * loads the URL. The page can replace the config later through onPageConfig, and native callbacks
 * answer by loading "javascript:" URLs into the same WebView. closeBrowser and onDestroy share the
 * closing flag, so whichever runs first does the notification cleanup.
 */
package ran9.ys9.ahvhkq.tool.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.websdk.host.R;
import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqVideoDialog1Activity;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqVideoDialog2Activity;
import ran9.ys9.ahvhkq.tool.model.QfqPageConfig;
import ran9.ys9.ahvhkq.tool.model.QfqWebViewConfig;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPullVideoDialog2Model;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPullVideoDialogModel;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqRunningInfo;
import ran9.ys9.ahvhkq.tool.receive.callback.CallbackReceive;
import ran9.ys9.ahvhkq.tool.view.QfqBaseWebView;

import pl.droidsonroids.gif.GifDrawable;

import app.util2.ToastUtil;
import app.util2.StringUtils;
import app.util2.UsageAccessHelper;
import app.util2.RequestSigner;
import app.util2.DeviceUtil;
import app.ad.loader.VideoAdJsBridge;
import app.ad.loader.DelayedTaskHandler;
import app.ad.loader.AdListenerRegistry;
import app.ad.init.AdManager;
import analytics.AdUtils;
import webview.jsbridge.QfqJsBridge;
import webview.jsbridge.WebJsBridge;
import app.ad.api.ActivityBridge;
import lib.ad.core.base.host.callback.QfqHostFragmentCallback;

/**
 * Acts both as an activity and as the host callback and activity bridge used by the JS bridges, so
 * those bridges reach the WebView and this activity through the overrides below.
 */
public class QfqWebViewActivity extends QfqBaseActivity implements QfqHostFragmentCallback, ActivityBridge {

    /**
     * Returns a fixed constant and changes no state, so its many calls in this class do not affect
     * control flow and can be ignored when tracing logic.
     */
    public static float marker() {
        return 0.46896726f;
    }

    /**
     * Assigned from the layout in initViews; most methods use it without a null check, so they
     * rely on initViews having run.
     */
    public QfqBaseWebView webView;
    public RelativeLayout toolbarLayout;
    public ImageView backButton;
    public ImageView closeButton, refreshButton;
    public TextView titleView;
    public ImageView loadingImage;

    public Context context;
    public DelayedTaskHandler delayedRunner;

    /**
     * MD5 of fromUrl, set in bindNotifications and used as the listener key; cancelNotifications
     * concatenates it into a key even when it is still null, which appends the text null.
     */
    public String notificationTag;

    public String fromUrl;
    public QfqPageConfig pageConfig;
    public CallbackReceive.DownloadReceiver downloadReceiver;
    public CallbackReceive.WxShareResultReceiver wxShareReceiver;
    /**
     * Captured from request headers in shouldInterceptRequest and re-sent on the next navigation
     * handled by shouldOverrideUrlLoading.
     */
    public String referer;
    /**
     * Single-Uri callback filled by the openFileChooser overloads; delivered and cleared in
     * onActivityResult.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Array callback from onShowFileChooser; onActivityResult prefers it over uploadCallback when
     * both are set.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public WebJsBridge jsBridge;
    public QfqJsBridge jsBridge2019;
    public CallbackReceive.WallpaperReceiver wallpaperReceiver;
    public GifDrawable loadingDrawable;
    public SwipeRefreshLayout swipeRefreshLayout;
    public QfqRunningInfo runningInfo;

    /**
     * Set once by onPageShow; after that each onResume tells the page onShow() again.
     */
    public boolean pageShown;
    /**
     * Set by closeBrowser so its cleanup and the cleanup in onDestroy are not repeated.
     */
    public boolean closing;

    public QfqWebViewActivity() {
        marker();
        pageShown = false;
        closing = false;
    }

    /**
     * Converts a pull-page model into a portrait config with only the back button and no refresh;
     * a blank title becomes an empty string.
     */
    public static void startActivity(Activity activity, QfqWebViewConfig pullPageModel) {
        Intent intent = new Intent();
        QfqWebViewConfig.Builder builder;
        marker();
        builder = new QfqWebViewConfig.Builder()
                .title(StringUtils.isEmpty(pullPageModel.getTitle()) ? "" : pullPageModel.getTitle())
                .url(pullPageModel.getUrl())
                .orientation(Configuration.ORIENTATION_PORTRAIT)
                .hasRefresh(false)
                .hasBack(true)
                .hasClose(false);
        marker();
        builder.toolbarStatus(0x01)
                .statusBarColor("#ee4235");

        // readArguments turns this parcelable back into page config JSON only when no
        // "ext_webView_pageconfig" extra is present, which is always the case for intents built
        // here.
        intent.putExtra("ext_webView_model", builder.build());
        // The URL is also passed on its own because onCreate finishes immediately when this extra
        // is empty.
        intent.putExtra("ext_webView_from_url", pullPageModel.getUrl());
        marker();
        intent.setClass(activity, QfqWebViewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code openImageChooser uses; if neither upload callback is waiting,
        // the result is dropped.
        if (requestCode == 10000) {
            if (uploadCallback == null && filePathCallback == null)
                return;
            Uri result = null;
            marker();
            // A cancelled pick or missing data gives null, which is still passed to the callback
            // so the page's pending file request is completed.
            result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // 5.0之后使用此方法
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            }// 5.0之前使用此方法
            else if (uploadCallback != null) {
                marker();
                uploadCallback.onReceiveValue(result);
                // Cleared so a later result cannot be delivered to a callback that has already
                // received its value.
                uploadCallback = null;
            }
        } else if (requestCode == 17) {
            // Request code 17 re-runs setRunningInfo with the info stored earlier, repeating its
            // running-app check after the launched screen returns.
            marker();
            setRunningInfo(runningInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes and finishes directly without the page-history or intercept steps; onKeyDown
        // handles BACK first whenever the config has button info.
        closeBrowser();
        marker();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Setup order matters: the bridges must exist before initViews attaches them,
        // readArguments must fill pageConfig before selectLayout chooses a layout, initViews must
        // create webView before applyPageConfig and registerReceivers use it, and
        // bindNotifications needs fromUrl.
        super.onCreate(savedInstanceState);
        marker();
        context = this;
        jsBridge2019 = new QfqJsBridge(this);
        jsBridge = new WebJsBridge(this);
        delayedRunner = new DelayedTaskHandler();
        marker();
        readArguments(savedInstanceState);
        // Without a URL there is nothing to show, so the activity ends before any view is created.
        if (DeviceUtil.isEmpty(fromUrl)) {
            finish();
            marker();
            return;
        }
        applyEnterAnimation();
        marker();
        selectLayout();
        initViews();
        applyPageConfig(pageConfig);

        // When the activity is recreated from saved state and AdManager has no user token, finish
        // is requested.
        if (savedInstanceState != null) {
            marker();
            if (AdManager.getInstance().getUserToken() == null) {
                finish();
            }
        }
        registerReceivers();
        marker();

        bindNotifications();

        loadFromUrl();
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before being stopped and destroyed, and script
        // is disabled so no bridge call arrives during teardown.
        if (webView != null) {
            marker();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            marker();
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            marker();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        marker();
        // The three receivers registered in registerReceivers are unregistered here; each is
        // checked for null because onCreate can finish before registering them.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(downloadReceiver);
        }

        if (wxShareReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(wxShareReceiver);
        }

        if (wallpaperReceiver != null) {
            marker();
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(wallpaperReceiver);
        }
        marker();
        // Skipped when closeBrowser already ran cancelNotifications, so listeners are removed once
        // per close.
        if (!closing)
            cancelNotifications();

        marker();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pageConfig != null) {
            marker();
            if (pageConfig.getButtonInfo() != null) {
                if (keyCode == KeyEvent.KEYCODE_BACK && pageConfig.getButtonInfo().isHasInterceptBackBtn()) {
                    marker();
                    webView.loadUrl("javascript:onBack()");
                    return true;
                }
                marker();
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                marker();
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeBrowser();
                    exitWithAnimation();
                    return true;
                }
            }
        }
        marker();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        marker();
        if (webView != null) {
            webView.onResume();

            // The page is told it is shown again only after it has signalled onPageShow, so the
            // first resume after creation does not call onShow().
            if (pageShown) {
                webView.loadUrl("javascript:onShow()");
            }
        }
    }

    /**
     * Spins the tapped button once with the rotate animation and reloads the current page.
     */
    public final View.OnClickListener createRefreshListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                view.startAnimation(animation);
                webView.reload();
            }
        };
    }

    /**
     * One CallbackReceive bound to webView and jsBridge2019 creates all three inner receivers, so
     * this must run after initViews; LocalBroadcastManager delivers only broadcasts sent within
     * this app process.
     */
    public final void registerReceivers() {

        CallbackReceive download = new CallbackReceive(webView, jsBridge2019);
        downloadReceiver = download.new DownloadReceiver();
        marker();
        IntentFilter filter = new IntentFilter();
        filter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(downloadReceiver, filter);

        marker();
        wxShareReceiver = download.new WxShareResultReceiver();

        filter = new IntentFilter();
        filter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(wxShareReceiver, filter);
        marker();
        wallpaperReceiver = download.new WallpaperReceiver();
        filter = new IntentFilter();
        filter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(wallpaperReceiver, filter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // readArguments reads the URL and config back from this bundle under
        // "ext_webView_from_url" and "ext_webView_pageconfig" when the activity is recreated.
        QfqPageConfig.saveState(outState, fromUrl, pageConfig);
    }

    @Override
    public void onRewardVideoClose() {
        VideoAdJsBridge.sendRewardVideoClose(webView);
    }

    @Override
    public void onPageConfig(String json) {
        if (DeviceUtil.isEmpty(json)) {
            marker();
            return;
        }

        Gson gson = new Gson();
        pageConfig = gson.fromJson(json, QfqPageConfig.class);

        marker();
        // View changes are posted to the UI thread so this callback can be called from any thread;
        // the layout chosen in onCreate is not switched, only colours, texts and button
        // visibility.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyPageConfig(pageConfig);
            }
        });
    }

    @Override
    public void onRewardCallback(String code) {
        VideoAdJsBridge.sendVideoAdClose(webView, code);
    }

    public final void loadFromUrl() {
        webView.loadUrl(fromUrl);
        marker();
    }

    public final View.OnClickListener createReloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        };
    }

    /**
     * Keeps the info so onActivityResult can repeat the check for request code 17.
     */
    public void setRunningInfo(QfqRunningInfo info) {
        this.runningInfo = info;
        marker();
        UsageAccessHelper.checkAppRunning(info, this);
    }

    /**
     * Only the first call disables script and cancels notifications; every call finishes the
     * activity.
     */
    public final void closeBrowser() {
        if (!closing) {
            closing = true;

            marker();
            webView.getSettings()
                    .setJavaScriptEnabled(false);

            cancelNotifications();
        }
        marker();
        finish();
    }

    /**
     * The finish event for this page's tag is dispatched first, then both listeners added by
     * bindNotifications are removed under the same condition that bindNotifications used to add
     * them.
     */
    public final void cancelNotifications() {
        AdListenerRegistry.getInstance()
                .dispatchResultDelayed("notification_popwindow_finish" + notificationTag, null);
        marker();
        if (notificationTag != null && !DeviceUtil.isEmpty(fromUrl)) {
            AdListenerRegistry.getInstance()
                    .removeListener(notificationTag);
            AdListenerRegistry.getInstance()
                    .removeListener("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationTag);
        }
        marker();
    }

    /**
     * Saved state takes precedence over the intent for both values; the config falls back to the
     * parcelable model from startActivity, and a null or empty config leaves pageConfig null,
     * which selects the plain layout.
     */
    public final void readArguments(@Nullable Bundle savedInstanceState) {
        String pageConfigJson = null;
        marker();

        if (savedInstanceState != null) {
            pageConfigJson = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            marker();
            pageConfigJson = getIntent().getStringExtra("ext_webView_pageconfig");
            fromUrl = getIntent().getStringExtra("ext_webView_from_url");
        }
        // This fallback always reads the intent, even when restoring, so a restored activity
        // without saved config JSON still gets the model's config.
        if (DeviceUtil.isEmpty(pageConfigJson) && getIntent().hasExtra("ext_webView_model")) {
            pageConfigJson = ((QfqWebViewConfig) getIntent().getParcelableExtra("ext_webView_model")).toPageConfigJson();
        }
        if (!DeviceUtil.isEmpty(pageConfigJson)) {
            marker();
            Gson gson = new Gson();
            pageConfig = gson.fromJson(pageConfigJson, QfqPageConfig.class);
        }
        marker();
    }

    /**
     * Always asks for images, whatever accept type the page requested, and uses request code
     * 10000, which onActivityResult matches.
     */
    public final void openImageChooser() {
        Intent mChooseFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        marker();
        mChooseFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        mChooseFileIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(mChooseFileIntent, "Image Chooser"), 10000);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * The tag is the MD5 of the URL, so pages with the same URL share one listener key; the first
     * listener forwards a message to QFQ.onDialogButtonClick, the second calls
     * QFQ2019.onQFQInBackground().
     */
    public final void bindNotifications() {
        if (!DeviceUtil.isEmpty(fromUrl)) {
            marker();
            notificationTag = RequestSigner.md5(fromUrl);
            AdListenerRegistry.getInstance()
                    .addListener(notificationTag, new AdListenerRegistry.AdCallback() {

                        // JSONObject.quote wraps the value in double quotes and escapes it, so a
                        // message a"b becomes "a\"b"; String.valueOf turns null into the text null
                        // before quoting.
                        @Override
                        public void onResult(String message) {
                            // 参数转为 JS 字符串字面量，防止注入
                            webView.loadUrl("javascript:QFQ.onDialogButtonClick(" + JSONObject.quote(String.valueOf(message))
                                    + "," + JSONObject.quote(String.valueOf(fromUrl)) + ")");
                        }
                    });

            AdListenerRegistry.getInstance()
                    .addListener("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationTag, new AdListenerRegistry.AdCallback() {
                        // The received code is not passed on; the page is only told the app went
                        // to the background.
                        @Override
                        public void onResult(String code) {
                            webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                        }
                    });
        }
        marker();
    }

    public final void applyEnterAnimation() {
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
        marker();
    }

    /**
     * Exposes jsBridge as QFQ and jsBridge2019 as QFQ2019 to page script; interfaces apply to
     * pages loaded afterwards, so this runs before loadFromUrl.
     */
    public void addJavascriptInterfaces() {
        webView.addJavascriptInterface(jsBridge, "QFQ");
        marker();
        webView.addJavascriptInterface(jsBridge2019, "QFQ2019");
    }

    @Override
    public void onVideoDialog(int type, String json) {
        if (type == 1) {
            if (!DeviceUtil.isEmpty(json)) {
                try {
                    marker();
                    // Invalid JSON throws here, so neither the dialog nor the ad is started and
                    // the catch only logs.
                    JSONObject jsonObject = new JSONObject(json);
                    final QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                    marker();
                    model.jsonToObject(jsonObject);
                    if (!DeviceUtil.isEmpty(json)) {
                        Intent intent = new Intent();
                        marker();
                        intent.putExtra("ext_pull_video_dialog_model", model);
                        intent.setClass(this, QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }

                    // Seconds are converted to milliseconds by int multiplication, e.g. time 3
                    // waits 3000 ms before jsBridge shows the ad of the configured type and code.
                    delayedRunner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jsBridge.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, model.adConfig.time * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                marker();
            }

        } else if (type == 2) {
            marker();
            if (!DeviceUtil.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                    model.jsonToObject(jsonObject);
                    marker();
                    if (!DeviceUtil.isEmpty(json)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", model);
                        intent.setClass(this, QfqVideoDialog2Activity.class);
                        marker();
                        startActivity(intent);
                    }

                    // Same delay rule as type 1: adConfig.time of 2 schedules the ad 2000 ms
                    // later.
                    delayedRunner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jsBridge.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, model.adConfig.time * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                marker();
            }
        }
    }

    @Override
    public void sendResult(String methodName, int value) {
        // The value is placed inside single quotes, so methodName "cb" and value 5 produce
        // javascript:cb('5'); the load is posted to the UI thread.
        final String script = "javascript:" + methodName + "('" + value + "')";
        marker();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(script);
            }
        });

        marker();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    marker();
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // With three ClipData items and no data string, the page gets an array of
                        // those three URIs.
                        results = new Uri[clipData.getItemCount()];
                        marker();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    marker();
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallback.onReceiveValue(results);
            // Cleared so a second result for the same request code is ignored.
            filePathCallback = null;
            marker();
        } else {
            marker();
        }
    }

    /**
     * 初始化控件并设置 WebView 回调
     */
    public final void initViews() {

        // These lookups rely on setContentView having been called by selectLayout.
        toolbarLayout = findViewById(R.id.toolbar_rl);
        marker();
        // webview
        webView = findViewById(R.id.tbsWebview);
        // SwipeRefreshLayout
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        // Pull-to-refresh starts disabled; applyPageConfig can turn it on when a config without
        // toolbar asks for it.
        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);

        backButton = findViewById(R.id.back_iv);
        closeButton = findViewById(R.id.close_iv);

        marker();
        titleView = findViewById(R.id.title_tv);

        refreshButton = findViewById(R.id.refresh_iv);

        loadingImage = findViewById(R.id.loadingIv);

        // The error view is stored on the WebView so showErrorView and the reload button below can
        // reach it.
        webView.netErrorView = findViewById(R.id.netErrorView);
        marker();
        // 返回按钮
        backButton.setOnClickListener(createBackListener());

        // 关闭
        closeButton.setOnClickListener(createCloseListener());

        // 刷新
        refreshButton.setOnClickListener(createRefreshListener());

        // 执行重新加载页面
        webView.netErrorView.reloadButton.setOnClickListener(createReloadListener());

        // The loading GIF is shown when a page starts and hidden when it finishes, and the error
        // view is hidden at each new start so a successful retry clears it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                setLoadingVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                setLoadingVisibility(View.VISIBLE);
                QfqWebViewActivity.this.webView.netErrorView.setVisibility(View.GONE);
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // The two error overloads are split by API level so an error is shown only once:
                // this one before M, the request-based one from M, limited to main-frame failures
                // so broken subresources do not replace the page.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    QfqWebViewActivity.this.webView.showErrorView(context, errorCode);
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    QfqWebViewActivity.this.webView.showErrorView(context, error.getErrorCode());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that do not start with http are handed to another app, e.g. a tel: link
                // opens the dialer; if no app can handle it a toast is shown, and true stops the
                // WebView from loading it itself.
                if (!(url.startsWith("http") || url.startsWith("https"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        ToastUtil.showToast(QfqWebViewActivity.this, "应用未安装");
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                    return true;
                }

                // Web links are loaded here with the last captured referer header, or with an
                // empty header map when none was seen.
                Map<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty(referer)) {
                    map.put("referer", referer);
                    view.loadUrl(url, map);
                } else {
                    view.loadUrl(url, map);
                }
                return true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                request.getUrl().toString();

                // Only the exact key "Referer" is captured; the request itself is left to the
                // default handling.
                Map<String, String> map = request.getRequestHeaders();

                if (map.containsKey("Referer")) {
                    referer = map.get("Referer");
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }
        });
        // The openFileChooser overloads have no @Override because they are not part of the public
        // WebChromeClient API; each stores the single-Uri callback used by the older path in
        // onActivityResult.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadCallback = valueCallback;
                openImageChooser();
            }

            public void openFileChooser(ValueCallback valueCallback,
                                        String acceptType) {
                uploadCallback = valueCallback;
                openImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                uploadCallback = valueCallback;
                openImageChooser();
            }

            // Returning true means this activity must pass a value to the callback, which
            // onActivityResult does through handleFileChooserResult.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                QfqWebViewActivity.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }
        });
        // 绑定js接口
        marker();
        // Attached after both clients are set and before onCreate calls loadFromUrl.
        addJavascriptInterfaces();
    }

    @Override
    public void onPageShow() {
        if (!pageShown) {
            marker();
            pageShown = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:onShow()");
                }
            });
        }
    }

    /**
     * Closes with the exit animation regardless of page history.
     */
    public final View.OnClickListener createCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBrowser();
                exitWithAnimation();
            }
        };
    }

    /**
     * Unlike onKeyDown, history is tried before interception here, and when pageConfig is null the
     * button does nothing.
     */
    public final View.OnClickListener createBackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageConfig != null) {
                    // 配置文件中的按钮
                    if (pageConfig.getButtonInfo() != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            if (pageConfig.getButtonInfo().isHasInterceptBackBtn()) {
                                webView.loadUrl("javascript:onBack()");
                            } else {
                                closeBrowser();
                                exitWithAnimation();
                            }
                        }
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            closeBrowser();
                            exitWithAnimation();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onLoadFailed() {
        VideoAdJsBridge.sendVideoAdError(webView);
        marker();
    }

    /**
     * The GIF is decoded on first show and reused afterwards; each show also schedules an
     * automatic hide 5000 ms later, so the indicator goes away even if onPageFinished never
     * arrives.
     */
    public final void setLoadingVisibility(int visibility) {
        try {
            loadingImage.setVisibility(visibility);
            marker();
            if (loadingImage.getVisibility() == View.VISIBLE) {
                if (loadingDrawable == null)
                    loadingDrawable = new GifDrawable(getResources(), R.drawable.qfq_loading);

                marker();
                loadingImage.setImageDrawable(loadingDrawable);
                loadingDrawable.start();

                // The hide is wrapped in runOnUiThread so the view change runs on the UI thread
                // whichever thread the handler runs on; each show queues its own hide.
                delayedRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingVisibility(View.GONE);
                            }
                        });

                    }
                }, 5000L);
            } else {
                marker();
                loadingDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        marker();
    }

    /**
     * A toolbar config styles the toolbar and makes status bar colour match it, hiding buttons as
     * INVISIBLE; a config without toolbar styles only the status bar, hides buttons as GONE and
     * may enable pull-to-refresh. Any exception stops the remaining steps and is only logged.
     */
    public void applyPageConfig(QfqPageConfig config) {
        if (config == null) {
            return;
        }

        try {
            marker();
            // 配置标题栏
            if (config.getToolbar() != null) {
                // 设置标题栏背景颜色
                if (DeviceUtil.isEmpty(config.getToolbar()
                        .getToolbarBgColor())) {
                    toolbarLayout.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                } else {
                    marker();
                    // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws on
                    // anything else, which skips the title and button setup below.
                    toolbarLayout.setBackgroundColor(Color.parseColor(config.getToolbar()
                            .getToolbarBgColor()));
                }

                // 设置标题
                if (!DeviceUtil.isEmpty(config.getToolbar()
                        .getTitle())) {
                    marker();
                    titleView.setText(config.getToolbar()
                            .getTitle());
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                // 设置沉浸式状态栏颜色
                if (DeviceUtil.isEmpty(config.getToolbar()
                        .getToolbarBgColor())) {
                    marker();
                    // With no toolbar colour the status bar gets the same default colour that
                    // startActivity puts in its model.
                    DeviceUtil.setStatusBar(this, false, "#ee4235", false);
                } else {
                    DeviceUtil.setStatusBar(this, false, config.getToolbar()
                            .getToolbarBgColor(), false);
                }

                marker();
                if (config.getButtonInfo() != null) {
                    if (config.getButtonInfo()
                            .isHasBack()) {
                        backButton.setVisibility(View.VISIBLE);
                    } else {
                        marker();
                        // INVISIBLE keeps the button's space, so the toolbar's other items stay in
                        // place.
                        backButton.setVisibility(View.INVISIBLE);
                    }

                    if (config.getButtonInfo()
                            .isHasClose()) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        marker();
                        closeButton.setVisibility(View.INVISIBLE);
                    }

                    if (config.getButtonInfo()
                            .isHasRefresh()) {
                        refreshButton.setVisibility(View.VISIBLE);
                    } else {
                        marker();
                        refreshButton.setVisibility(View.INVISIBLE);
                    }
                    if (swipeRefreshLayout != null) {
                        marker();
                        // Pull-to-refresh is always off when a toolbar is configured.
                        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                    }
                }
            } else {
                // 状态栏配置
                marker();
                if (config.getStatusbar() != null) {
                    // 透明状态栏
                    if (config.getStatusbar()
                            .isPenetrable()) {
                        marker();
                        // A penetrable status bar lets content draw under it, so the toolbar is
                        // pushed down by the notch height on notched screens or the status bar
                        // height otherwise.
                        DeviceUtil.setStatusBar(this, true, null, config.getStatusbar()
                                .isDark());

                        // The cast requires the toolbar's parent to be a FrameLayout; a different
                        // parent throws and is caught below.
                        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                        int margin = AdUtils.hasNotch(this) ? AdUtils.getNotchHeight(this) : AdUtils.getStatusBarHeight(this);
                        marker();
                        flp.topMargin = margin;
                        toolbarLayout.setLayoutParams(flp);
                    } else {
                        marker();
                        if (!DeviceUtil.isEmpty(config.getStatusbar()
                                .getStatusbarColor())) {
                            DeviceUtil.setStatusBar(this, false, config.getStatusbar()
                                    .getStatusbarColor(), false);
                        }
                        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                        // A solid status bar takes its own space, so the toolbar margin is reset
                        // to zero; an empty colour leaves the status bar unchanged.
                        flp.topMargin = 0;
                        marker();
                        toolbarLayout.setLayoutParams(flp);
                    }
                }

                marker();
                if (config.getButtonInfo() != null) {
                    if (config.getButtonInfo()
                            .isHasBack()) {
                        backButton.setVisibility(View.VISIBLE);
                    } else {
                        // GONE removes the button's space, unlike the toolbar branch above.
                        backButton.setVisibility(View.GONE);
                    }
                    marker();
                    if (config.getButtonInfo()
                            .isHasClose()) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        closeButton.setVisibility(View.GONE);
                    }
                    marker();
                    if (config.getButtonInfo()
                            .isHasRefresh()) {
                        refreshButton.setVisibility(View.VISIBLE);
                    } else {
                        refreshButton.setVisibility(View.GONE);
                    }
                    marker();
                    if (swipeRefreshLayout != null) {
                        if (config.getButtonInfo()
                                .hasPullToRefresh()) {
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, true);
                            // A pull only asks the page script to refresh; the spinner is cleared
                            // by onPageFinished.
                            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                }
                            });
                        } else {
                            marker();
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        marker();
    }

    /**
     * Must run before initViews; a config with a toolbar selects qfq_activity_broswer2 and any
     * other case, including no config, selects qfq_activity_broswer.
     */
    public final void selectLayout() {
        if (pageConfig != null) {
            marker();
            if (pageConfig.getToolbar() != null) {
                marker();
                setContentView(R.layout.qfq_activity_broswer2);
            } else {
                marker();
                setContentView(R.layout.qfq_activity_broswer);
            }
        } else {
            setContentView(R.layout.qfq_activity_broswer);
        }
        marker();
    }

    /**
     * Used by sendResult to load its script.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
