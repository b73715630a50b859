/*
 * Shows one web page full screen in the SDK WebView, with a toolbar set up from a JSON page
 * config, and links the page's JavaScript to native ad, dialog and file-picker features. onCreate
 * reads the URL and config from the saved state or the intent, picks a layout, wires the views and
 * WebView clients, applies the config, registers three local broadcast receivers and two registry
 * listeners keyed by the URL's MD5, and then loads the URL. Native events reach the page as
 * "javascript:" URLs such as onShow(), onBack() or a callback name the caller passes in. The
 * closed flag links closeActivity and onDestroy, so releaseResources runs once per instance.
 */
package ran9.ys9.ahvhkq.tool.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.module.web.R;
import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqVideoDialog1Activity;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqVideoDialog2Activity;
import ran9.ys9.ahvhkq.tool.model.QfqPageConfig;
import ran9.ys9.ahvhkq.tool.model.QfqWebViewConfig;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPullVideoDialog2Model;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPullVideoDialogModel;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqRunningInfo;
import ran9.ys9.ahvhkq.tool.receive.callback.CallbackReceive;
import ran9.ys9.ahvhkq.tool.view.QfqBaseX5WebView;

import pl.droidsonroids.gif.GifDrawable;

import app.util2.ToastUtil;
import app.util2.StringUtils;
import app.util2.UsageAccessHelper;
import app.util2.RequestSigner;
import app.util2.DeviceUtil;
import app.ad.loader.VideoAdJsBridge;
import app.ad.loader.DelayedTaskHandler;
import app.ad.loader.AdListenerRegistry;
import app.ad.api.ActivityBridge;
import lib.ad.core.base.host.callback.QfqHostFragmentCallback;
import webview.jsbridge.QfqJsBridge;
import webview.jsbridge.WebJsBridge;
import analytics.AdUtils;
import app.ad.init.AdManager;

public class QfqX5WebViewActivity extends QfqBaseActivity implements QfqHostFragmentCallback, ActivityBridge {

    /**
     * Request code for the image chooser. onActivityResult routes on it, and
     * handleFileChooserResult checks it again.
     */
    private static final int FILE_CHOOSER_REQ_CODE = 10000;

    public RelativeLayout toolbarLayout;
    public ImageView backButton, closeButton, refreshButton, loadingIv;
    public TextView titleView;

    public WebJsBridge qfqBridge;
    public QfqJsBridge qfq2019Bridge;
    public Context context;

    /**
     * The three receivers are created in registerReceivers and unregistered in onDestroy. They
     * stay null when onCreate finishes early because of an empty URL.
     */
    public CallbackReceive.DownloadReceiver downloadReceiver;
    public CallbackReceive.WxShareResultReceiver wxShareReceiver;
    public CallbackReceive.WallpaperReceiver wallpaperReceiver;
    public QfqBaseX5WebView webView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Pending answer for the single-Uri openFileChooser path. It is set just before the picker
     * opens and cleared after one value is delivered.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Pending answer for onShowFileChooser. It takes precedence over fileCallback in
     * onActivityResult and is cleared after one value is delivered.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * The URL to load. When it is empty, onCreate finishes at once. Its MD5 also becomes
     * notificationKey.
     */
    public String fromUrl;
    /**
     * Stays null when neither the saved state nor the intent carried a config. In that case
     * onKeyDown defers to the default handling, and the toolbar back button does nothing.
     */
    public QfqPageConfig pageConfig;
    /**
     * Null until setupNotificationListeners runs with a non-empty fromUrl. Until then,
     * releaseResources builds its event name with the text "null" appended.
     */
    public String notificationKey;

    /** 是否释放 */
    public boolean closed = false;
    /**
     * Holds the last Referer header seen by shouldInterceptRequest. shouldOverrideUrlLoading sends
     * it again as a "referer" header.
     */
    public String referer;
    /**
     * Created on first use in showLoading and reused after that.
     */
    public GifDrawable loadingDrawable;
    /**
     * Saved by setRunningInfo and checked again when a result with request code 17 arrives.
     */
    public QfqRunningInfo runningInfo;
    /** 是否显示 */
    public boolean pageShown = false;

    /**
     * Runs delayed work: showing an ad after a video dialog, and hiding the loading spinner after
     * 5 seconds.
     */
    public DelayedTaskHandler handler;

    /**
     * 打开activity
     */
    public static void startActivity(Activity activity, QfqWebViewConfig webViewConfig) {
        // Builds a new config that keeps only the title and URL of the given one. The back button
        // is on, close and refresh are off, and the status bar colour is fixed. A null or empty
        // title becomes "".
        Intent intent = new Intent();
        QfqWebViewConfig.Builder model = new QfqWebViewConfig.Builder()
                .title(StringUtils.isEmpty(webViewConfig.getTitle()) ? "" : webViewConfig.getTitle())
                .url(webViewConfig.getUrl())
                .orientation(1)
                .hasRefresh(false)
                .hasBack(true)
                .hasClose(false)
                .toolbarStatus(1)
                .statusBarColor("#ee4235");
        // readIntentParams turns this parcelled model into page-config JSON only when no
        // ext_webView_pageconfig string was supplied.
        intent.putExtra("ext_webView_model", model.build());
        // The URL is also passed on its own, because readIntentParams reads fromUrl only from this
        // extra and never from the model.
        intent.putExtra("ext_webView_from_url", webViewConfig.getUrl());
        intent.setClass(activity, QfqX5WebViewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A file-chooser result answers whichever WebView callback is pending. Any other request
        // code here is either 17 or ignored.
        if (requestCode == FILE_CHOOSER_REQ_CODE) {
            getActivityBridge(true);
            // If no callback is pending, there is nothing to answer, so the result is dropped.
            if (fileCallback == null && filePathCallback == null) return;
            // The result is null when the user cancelled or no intent came back. It is used only
            // for the single-Uri callback below.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            // The array callback goes through handleFileChooserResult, which also reads multi-item
            // ClipData.
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else {
                getActivityBridge(true);
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }

            }
        } else if (requestCode == 17) {
            getActivityBridge();
            setRunningInfo(runningInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // This runs when onKeyDown did not consume BACK, that is, when pageConfig or its button
        // info is null. The activity then closes without stepping back through page history.
        closeActivity();
        getActivityBridge();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityBridge();
        context = this;
        // Both bridges must exist before initViews adds them as JavaScript interfaces and
        // registerReceivers passes qfq2019Bridge on.
        qfq2019Bridge = new QfqJsBridge(this);
        qfqBridge = new WebJsBridge(this);
        handler = new DelayedTaskHandler();
        getActivityBridge(true);
        // Must come before setupContentView, because the choice of layout depends on the
        // pageConfig read here.
        readIntentParams(savedInstanceState);
        // With no URL there is nothing to show, so the activity finishes before any layout or
        // receiver is set up.
        if (DeviceUtil.isEmpty(fromUrl)) {
            finish();
            getActivityBridge();
            return;
        }
        applyEnterAnimation();
        getActivityBridgeToken();
        // The layout must be set before initViews looks up its views.
        setupContentView();
        initViews();
        // Runs after initViews, because applyPageConfig writes to the toolbar, buttons and refresh
        // layout found there.
        applyPageConfig(pageConfig);

        getActivityBridge();
        // On recreation without a user token the activity is finished. finish() does not return,
        // so the rest of onCreate still runs.
        if (savedInstanceState != null) {
            if (AdManager.getInstance().getUserToken() == null) {
                finish();
            }
        }
        getActivityBridge();
        // Needs webView and qfq2019Bridge set, because the receivers are built around both.
        registerReceivers();
        setupNotificationListeners();
        // Loading happens last, so the clients, JS interfaces and listeners are all in place
        // before the first page event.
        loadInitialUrl();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            getActivityBridgeToken();
            // The WebView is detached from its parent before it is stopped and destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            getActivityBridge();
            webView.stopLoading();
            // Turning off JavaScript stops page scripts from calling the bridges while teardown is
            // under way.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            getActivityBridgeToken();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        getActivityBridge();
        // Each receiver is null-checked because onCreate may have returned before
        // registerReceivers.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
        if (wxShareReceiver != null) {
            getActivityBridge();
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxShareReceiver);
        }
        if (wallpaperReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wallpaperReceiver);
        }
        getActivityBridge(false);
        // closeActivity already released resources if it ran, so they are released here only when
        // it did not.
        if (!closed) {
            releaseResources();
        }
        getActivityBridge(true);
        super.onDestroy();
    }

    /**
     * 监听返回键，如果html页面有返回，则优先调用返回逻辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For BACK with button info, the intercept flag wins over history. The page's onBack()
        // runs even when canGoBack() is true. The toolbar back button checks history first.
        if (pageConfig != null) {
            getActivityBridgeToken();
            if (pageConfig.getButtonInfo() != null) {
                if (keyCode == KeyEvent.KEYCODE_BACK && pageConfig.getButtonInfo().isHasInterceptBackBtn()) {
                    //调回调页面的返回
                    getActivityBridgeToken();
                    webView.loadUrl("javascript:onBack()");
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    getActivityBridgeToken();
                    webView.goBack();
                    return true;
                } else {
                    getActivityBridgeToken();
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // There is no page history and no intercept, so the activity closes and
                        // plays the exit animation.
                        closeActivity();
                        exitWithAnimation();
                        return true;
                    }
                }
            }
        }
        // This is reached when pageConfig or its button info is null, or when the key is not BACK.
        getActivityBridge(false);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            getActivityBridge();
            // Resumes the WebView's paused work. Once the page has signalled onPageShow, every
            // later resume also calls its onShow().
            webView.onResume();
            if (pageShown) {
                webView.loadUrl("javascript:" + "onShow()");
            }
        }
        getActivityBridgeToken();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the URL and config so readIntentParams can restore them from the bundle on
        // recreation.
        QfqPageConfig.saveState(outState, fromUrl, pageConfig);
    }

    public final void releaseResources() {
        // Tells registry listeners that this page is finishing. The event name is the fixed prefix
        // plus notificationKey.
        AdListenerRegistry.getInstance().dispatchResultDelayed("notification_popwindow_finish" + notificationKey, null);
        getActivityBridge(false);
        // Both listeners are removed only under the condition in which setupNotificationListeners
        // added them: a non-null key from a non-empty URL.
        if (notificationKey != null && !DeviceUtil.isEmpty(fromUrl)) {
            AdListenerRegistry.getInstance().removeListener(notificationKey);
            AdListenerRegistry.getInstance().removeListener("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationKey);
        }
        getActivityBridge();
    }

    public final void readIntentParams(@Nullable Bundle savedInstanceState) {
        getActivityBridge();
        // Order of precedence: the saved bundle first, then the intent's string extras, and then
        // the parcelled model, only if still no config string.
        String pageConfigStrModel = null;
        if (savedInstanceState != null) {
            pageConfigStrModel = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            getActivityBridge();
            pageConfigStrModel = getIntent().getStringExtra("ext_webView_pageconfig");
            fromUrl = getIntent().getStringExtra("ext_webView_from_url");
        }
        if (DeviceUtil.isEmpty(pageConfigStrModel) && getIntent().hasExtra("ext_webView_model")) {
            // This converts the model built by startActivity into the same JSON form the other
            // paths supply.
            pageConfigStrModel = ((QfqWebViewConfig) getIntent().getParcelableExtra("ext_webView_model")).toPageConfigJson();
        }
        if (!DeviceUtil.isEmpty(pageConfigStrModel)) {
            getActivityBridge();
            // Gson throws on malformed JSON, and nothing catches it here, so a bad config string
            // fails onCreate.
            pageConfig = new Gson().fromJson(pageConfigStrModel, QfqPageConfig.class);
        }
        getActivityBridge();
    }

    public final void registerReceivers() {
        // One CallbackReceive holds the WebView and qfq2019Bridge and is shared by all three inner
        // receivers. This must run after initViews has set webView.
        CallbackReceive callbackReceive = new CallbackReceive(webView, qfq2019Bridge);
        downloadReceiver = callbackReceive.new DownloadReceiver();
        getActivityBridge(false);
        IntentFilter filter = new IntentFilter();
        filter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        // Receivers registered through LocalBroadcastManager only get broadcasts sent through it
        // inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
        getActivityBridge(true);
        wxShareReceiver = callbackReceive.new WxShareResultReceiver();
        IntentFilter wxShareFilter = new IntentFilter();
        wxShareFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxShareReceiver, wxShareFilter);

        wallpaperReceiver = callbackReceive.new WallpaperReceiver();
        getActivityBridge(false);
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(wallpaperReceiver, wallpaperFilter);
        getActivityBridge();
    }


    public final void loadInitialUrl() {
        webView.loadUrl(fromUrl);
    }


    @Override
    public void onPageConfig(final String toolbarConfig) {
        // An empty config is ignored, so the current toolbar setup stays as it is.
        if (DeviceUtil.isEmpty(toolbarConfig)) {
            getActivityBridge();
            return;
        }
        // The field is replaced right away, but the views change only on the UI thread, because
        // this may be called from another thread. The layout chosen at creation stays the same.
        pageConfig = new Gson().fromJson(toolbarConfig, QfqPageConfig.class);
        getActivityBridgeToken();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyPageConfig(pageConfig);
            }
        });
        getActivityBridge(false);
    }

    public void setRunningInfo(QfqRunningInfo info) {
        runningInfo = info;
        getActivityBridge();
        // Checks the running state described by info, with this activity as context.
        UsageAccessHelper.checkAppRunning(info, this);
    }


    @Override
    public void onRewardCallback(String adType) {
        // Each ad outcome is passed to the page through VideoAdJsBridge as a call into the current
        // WebView.
        VideoAdJsBridge.sendVideoAdClose(webView, adType);
        getActivityBridge(false);
    }

    @Override
    public void onLoadFailed() {
        VideoAdJsBridge.sendVideoAdError(webView);
        getActivityBridge(false);
    }

    @Override
    public void onRewardVideoClose() {
        VideoAdJsBridge.sendRewardVideoClose(webView);
        getActivityBridge(true);
    }

    @Override
    public void onVideoDialog(final int type, String json) {
        if (type == 1) {
            if (!DeviceUtil.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                    getActivityBridge();
                    // A parse failure or a missing adConfig throws. The catch below then prints
                    // it, and no dialog or ad is started.
                    model.jsonToObject(jsonObject);
                    if (!DeviceUtil.isEmpty(json)) {
                        Intent intent = new Intent();
                        getActivityBridge(true);
                        intent.putExtra("ext_pull_video_dialog_model", model);
                        intent.setClass(this, QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }
                    getActivityBridge();
                    // model.adConfig.time is in seconds. For example, time 3 gives a 3000 ms delay
                    // before the ad type and code are requested.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qfqBridge.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, model.adConfig.time * 1000);//time以秒为单位
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getActivityBridge(true);
            }
        } else if (type == 2) {
            getActivityBridge();
            if (!DeviceUtil.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                    getActivityBridge();
                    model.jsonToObject(jsonObject);
                    if (!DeviceUtil.isEmpty(json)) {
                        Intent intent = new Intent();
                        getActivityBridge();
                        intent.putExtra("ext_pull_video_dialog_2_model", model);
                        intent.setClass(this, QfqVideoDialog2Activity.class);
                        startActivity(intent);
                    }
                    // Type 2 uses the same delay rule: for example, time 5 shows the ad 5000 ms
                    // after the dialog is launched.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qfqBridge.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, model.adConfig.time * 1000);//time以秒为单位
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getActivityBridgeToken();
            }
        }
    }

    @Override
    public void sendResult(String callback, int errorCode) {
        // Builds a call to the page function whose name was passed in, with the error code as a
        // string argument. For example, callback "cb" with code 0 becomes javascript:cb('0').
        final String url = "javascript:" + callback + "('" + errorCode + "')";
        getActivityBridgeToken();
        // Loaded on the UI thread, because the caller may be on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebViewInstance().loadUrl(url);
            }
        });
    }

    @Override
    public void onPageShow() {
        // Only the first call sends onShow() from here. Later visits send it from onResume, once
        // pageShown is true.
        if (!pageShown) {
            getActivityBridge();
            pageShown = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + "onShow()");
                }
            });
        }
    }

    public WebView getWebViewInstance() {
        return webView;
    }

    @Override
    public Fragment getFragment() {
        // There is no fragment host, because the page lives directly in this activity.
        return null;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void addJsInterfaces() {
        // The names QFQ and QFQ2019 are the globals the page script calls. The same objects are
        // reached by the javascript: URLs this class loads, such as QFQ.onDialogButtonClick.
        webView.addJavascriptInterface(qfqBridge, "QFQ");
        getActivityBridge(true);
        webView.addJavascriptInterface(qfq2019Bridge, "QFQ2019");
    }

    public final void setupNotificationListeners() {
        // Listeners are keyed by the MD5 of the URL, so each opened URL gets its own pair of
        // registry entries. releaseResources removes them.
        if (!DeviceUtil.isEmpty(fromUrl)) {
            notificationKey = RequestSigner.md5(fromUrl);
            AdListenerRegistry.getInstance().addListener(notificationKey, new AdListenerRegistry.AdCallback() {
                @Override
                public void onResult(String msg) {
                    // JSONObject.quote wraps each value as a JavaScript string literal and escapes
                    // it. For example, msg a"b becomes "a\"b", so the quotes cannot break the
                    // script.
                    webView.loadUrl("javascript:QFQ.onDialogButtonClick(" + JSONObject.quote(String.valueOf(msg)) + "," + JSONObject.quote(String.valueOf(fromUrl)) + ")");
                }
            });
            getActivityBridge(false);
            // A second listener under the prefixed key lets the page be told, through
            // QFQ2019.onQFQInBackground(), that the app went to the background.
            AdListenerRegistry.getInstance().addListener("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationKey, new AdListenerRegistry.AdCallback() {
                @Override
                public void onResult(String msg) {
                    webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }

    public final void initViews() {
        toolbarLayout = findViewById(R.id.toolbar_rl);
        getActivityBridge(true);
        webView = findViewById(R.id.tbsWebview);
        refreshLayout = findViewById(R.id.swiperefreshlayout);
        // Swipe-to-refresh starts off here. applyPageConfig can turn it on later.
        webView.setSwipeRefreshLayout(refreshLayout, false);
        getActivityBridge();
        backButton = findViewById(R.id.back_iv);
        closeButton = findViewById(R.id.close_iv);
        titleView = findViewById(R.id.title_tv);
        refreshButton = findViewById(R.id.refresh_iv);
        getActivityBridge(true);
        loadingIv = findViewById(R.id.loadingIv);
        // The error view comes from this layout and is attached to the WebView, which shows it
        // through showErrorView.
        webView.netErrorView = findViewById(R.id.netErrorView);
        backButton.setOnClickListener(createBackListener());
        getActivityBridge(false);
        closeButton.setOnClickListener(createCloseListener());
        refreshButton.setOnClickListener(createRefreshListener());
        webView.netErrorView.reloadButton.setOnClickListener(createReloadListener());
        getActivityBridgeToken();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                showLoading(View.VISIBLE);
                QfqX5WebViewActivity.this.webView.netErrorView.setVisibility(View.GONE);
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                showLoading(View.GONE);
                // Stops the pull-to-refresh spinner that a pull started, once the page has
                // finished loading.
                refreshLayout.setRefreshing(false);
                super.onPageFinished(webView, url);
            }


            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                webResourceRequest.getUrl().toString();
                Map<String, String> headerMaps = webResourceRequest.getRequestHeaders();
                // The header is looked up in a map with the exact key "Referer", so only that
                // spelling is recorded.
                if (headerMaps.containsKey("Referer")) {
                    referer = headerMaps.get("Referer");
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links are loaded again in this WebView. The last recorded referer is sent
                // when there is one, and an empty header map is sent otherwise.
                if (url.startsWith("http") || url.startsWith("https")) {
                    Map<String, String> headerMaps = new HashMap<>();
                    if (!TextUtils.isEmpty(referer)) {
                        headerMaps.put("referer", referer);
                        view.loadUrl(url, headerMaps);
                    } else {
                        view.loadUrl(url, headerMaps);
                    }
                } else {
                    // Other schemes go to whatever app handles ACTION_VIEW for that URI. If none
                    // does, a toast is shown instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        ToastUtil.showToast(QfqX5WebViewActivity.this, "应用未安装");
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                }
                // Always returning true means the WebView never loads the original navigation by
                // itself. Every link goes through the branches above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // From M on, only main-frame failures show the error view, so a failing
                // sub-resource does not hide a working page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    webView.showErrorView(context, error.getErrorCode());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older callback handles only devices below M, so a single error does not show
                // the view twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    webView.showErrorView(context, errorCode);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeping the callback and returning true commits to answering it once in
                // onActivityResult. Any accept types the page asks for are ignored.
                QfqX5WebViewActivity.this.filePathCallback = filePathCallback;
                launchImageChooser();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileCallback = uploadMsg;
                launchImageChooser();
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

        });
        getActivityBridge();
        // JS interfaces are added before loadInitialUrl, so the first page already sees QFQ and
        // QFQ2019.
        addJsInterfaces();
    }

    public final void launchImageChooser() {
        //启动相册
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        getActivityBridge(false);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The picker offers openable images only. Its result comes back to onActivityResult under
        // FILE_CHOOSER_REQ_CODE.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_REQ_CODE);
    }

    public final void setupContentView() {
        QfqPageConfig config = pageConfig;
        // A toolbar config picks the second layout, and anything else picks the default one. The
        // choice is made once, before initViews.
        if (config != null && config.getToolbar() != null) {
            getActivityBridge(true);
            setContentView(R.layout.qfq_activity_broswer2_x5);
        } else {
            setContentView(R.layout.qfq_activity_broswer_x5);
        }
    }

    public final void applyEnterAnimation() {
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
        getActivityBridge(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQ_CODE) {
            if (filePathCallback == null) {
                getActivityBridge();
                return;
            }

            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    getActivityBridgeToken();
                    ClipData clipData = data.getClipData();
                    // Several picks arrive as ClipData, and each item's URI goes into the array in
                    // order.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            getActivityBridge();
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // A single data URI replaces any ClipData results. A pick that fills both
                    // delivers only [data URI].
                    if (dataString != null) {
                        getActivityBridgeToken();
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // The WebView expects one answer per request, so the callback is cleared right after
            // it is called.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
            getActivityBridge(true);
        } else {
            getActivityBridge();
        }
    }

    public final View.OnClickListener createBackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With button info, the order is: step back in history, then the page's onBack()
                // if intercepted, then close. Without button info: step back, then close. A null
                // config does nothing.
                if (pageConfig != null) {
                    if (pageConfig.getButtonInfo() != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            if (pageConfig.getButtonInfo().isHasInterceptBackBtn()) {
                                //调回调页面的返回
                                webView.loadUrl("javascript:onBack()");
                            } else {
                                //第一个页面
                                closeActivity();
                                exitWithAnimation();
                            }
                        }
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            closeActivity();
                            exitWithAnimation();
                        }
                    }
                }
            }
        };
    }

    public final View.OnClickListener createCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
                exitWithAnimation();
            }
        };
    }

    public final View.OnClickListener createRefreshListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 旋转加载动画
                Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                // The rotation plays on the tapped refresh icon while the page reloads.
                view.startAnimation(rotateAnimation);
                webView.reload();
            }
        };
    }

    public final View.OnClickListener createReloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the page from the error view's retry button. onPageStarted hides the
                // error view again.
                webView.reload();
            }
        };
    }

    public void applyPageConfig(QfqPageConfig pageConfig) {
        // There are two modes. With a toolbar config, colours come from it or from defaults.
        // Without one, only the status bar, the toolbar margin and the buttons change. Any
        // exception, such as a bad colour string in Color.parseColor, stops the rest of the config
        // from being applied.
        if (pageConfig != null) {
            try {
                if (pageConfig.getToolbar() != null) {
                    getActivityBridge(true);
                    if (DeviceUtil.isEmpty(pageConfig.getToolbar().getToolbarBgColor())) {
                        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                    } else {
                        toolbarLayout.setBackgroundColor(Color.parseColor(pageConfig.getToolbar().getToolbarBgColor()));
                    }
                    getActivityBridgeToken();
                    if (!DeviceUtil.isEmpty(pageConfig.getToolbar().getTitle())) {
                        titleView.setText(pageConfig.getToolbar().getTitle());
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        getActivityBridge(false);
                        titleView.setVisibility(View.GONE);
                    }
                    if (DeviceUtil.isEmpty(pageConfig.getToolbar().getToolbarBgColor())) {
                        getActivityBridge();
                        // With no toolbar colour, the status bar falls back to the fixed default
                        // colour used elsewhere in this class.
                        DeviceUtil.setStatusBar(this, false, "#ee4235", false);
                    } else {
                        DeviceUtil.setStatusBar(this, false,
                                pageConfig.getToolbar().getToolbarBgColor(), false);
                    }
                    getActivityBridge();
                    if (pageConfig.getButtonInfo() != null) {
                        if (pageConfig.getButtonInfo().isHasBack()) {
                            // In toolbar mode, hidden buttons become INVISIBLE and keep their
                            // space. The other mode uses GONE.
                            backButton.setVisibility(View.VISIBLE);
                        } else {
                            backButton.setVisibility(View.INVISIBLE);
                        }
                        getActivityBridge(false);
                        if (pageConfig.getButtonInfo().isHasClose()) {
                            closeButton.setVisibility(View.VISIBLE);
                        } else {
                            closeButton.setVisibility(View.INVISIBLE);
                        }
                        getActivityBridgeToken();
                        if (pageConfig.getButtonInfo().isHasRefresh()) {
                            refreshButton.setVisibility(View.VISIBLE);
                        } else {
                            refreshButton.setVisibility(View.INVISIBLE);
                        }
                        getActivityBridge();
                        if (refreshLayout != null) {
                            // Toolbar mode always keeps swipe-to-refresh turned off.
                            webView.setSwipeRefreshLayout(refreshLayout, false);
                        }
                    }
                } else {
                    getActivityBridge();
                    if (pageConfig.getStatusbar() != null) {
                        if (pageConfig.getStatusbar().isPenetrable()) {
                            DeviceUtil.setStatusBar(this, true, null, pageConfig.getStatusbar().isDark());
                            getActivityBridge(true);
                            // The cast assumes the toolbar sits in a FrameLayout. A different
                            // parent throws ClassCastException, which the outer catch absorbs.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                            // A penetrable status bar lets content draw under it, so the toolbar
                            // is pushed down by the notch height when there is a notch, or by the
                            // status bar height otherwise.
                            layoutParams.topMargin = (AdUtils.hasNotch(this)) ? AdUtils.getNotchHeight(this) : AdUtils.getStatusBarHeight(this);
                            getActivityBridge(true);
                            toolbarLayout.setLayoutParams(layoutParams);
                        } else {
                            getActivityBridge();
                            if (!DeviceUtil.isEmpty(pageConfig.getStatusbar().getStatusbarColor())) {
                                DeviceUtil.setStatusBar(this, false,
                                        pageConfig.getStatusbar().getStatusbarColor(), false);
                            }
                            getActivityBridgeToken();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
                            // Without penetration, the toolbar sits flush at the top.
                            layoutParams.topMargin = 0;
                            toolbarLayout.setLayoutParams(layoutParams);
                        }
                    }
                    getActivityBridgeToken();
                    if (pageConfig.getButtonInfo() != null) {
                        if (pageConfig.getButtonInfo().isHasBack()) {
                            backButton.setVisibility(View.VISIBLE);
                        } else {
                            getActivityBridge(true);
                            backButton.setVisibility(View.GONE);
                        }
                        if (pageConfig.getButtonInfo().isHasClose()) {
                            closeButton.setVisibility(View.VISIBLE);
                        } else {
                            closeButton.setVisibility(View.GONE);
                        }
                        getActivityBridge(false);
                        if (pageConfig.getButtonInfo().isHasRefresh()) {
                            refreshButton.setVisibility(View.VISIBLE);
                        } else {
                            refreshButton.setVisibility(View.GONE);
                        }
                        getActivityBridge();
                        if (refreshLayout != null) {
                            // When turned on, pulling asks the page to refresh itself through
                            // QFQ.pullToRefreshWeb(). onPageFinished stops the spinner.
                            if (pageConfig.getButtonInfo().hasPullToRefresh()) {
                                getActivityBridge();
                                webView.setSwipeRefreshLayout(refreshLayout, true);
                                refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                    }
                                });
                            } else {
                                getActivityBridge(false);
                                webView.setSwipeRefreshLayout(refreshLayout, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                getActivityBridgeToken();
                e.printStackTrace();
            }
        }
        getActivityBridge();
    }

    public final void showLoading(int show) {
        try {
            // Showing starts the GIF and posts an automatic hide after 5 seconds. Hiding stops the
            // GIF.
            loadingIv.setVisibility(show);
            getActivityBridge(true);
            if (loadingIv.getVisibility() == View.VISIBLE) {
                if (null == loadingDrawable) {
                    loadingDrawable = new GifDrawable(getResources(), R.drawable.qfq_loading);
                }
                getActivityBridgeToken();
                loadingIv.setImageDrawable(loadingDrawable);
                loadingDrawable.start();
                // Every show posts its own hide. For example, a page starting at 0 s and another
                // at 4 s has its spinner hidden at 5 s by the first task.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading(View.GONE);
                            }
                        });
                    }
                }, 5000L);
            } else {
                getActivityBridgeToken();
                // If a hide comes before any show, loadingDrawable is still null. The exception is
                // caught below, and the early return skips the trailing call.
                loadingDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        getActivityBridge();
    }

    public final void closeActivity() {
        // The guard makes a second call only finish again. JavaScript is turned off and resources
        // are released once, and onDestroy then skips releaseResources.
        if (!closed) {
            getActivityBridge(false);
            closed = true;
            webView.getSettings().setJavaScriptEnabled(false);
            getActivityBridge(false);
            releaseResources();
        }
        finish();
    }

    // Fixed return values; callers ignore them.

    public static int getActivityBridge(boolean forward) {
        return 250740457;
    }

    public static int getActivityBridge() {
        return -414805926;
    }

    public static int getActivityBridgeToken() {
        return 581092706;
    }

}
