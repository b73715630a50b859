/*
 * Hosts a web page in a fragment, wrapping the WebView with a toolbar, a loading GIF,
 * pull-to-refresh, an error view and two JavaScript interfaces. The page config and start URL come
 * from saved state or arguments in onCreate. onCreateView then builds the bridges, binds the
 * views, applies the config, registers broadcast receivers and registry listeners, and loads the
 * page once user info exists. Native events reach the page by loading "javascript:" URLs into the
 * same WebView: reward video results, page config changes, video dialogs, file chooser results and
 * broadcasts. Receivers are unregistered in onDestroyView and registry listeners in onDestroy.
 */
package sdk.ad.core.api.ui.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.adsdk.client.R;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqVideoDialog1Activity;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqVideoDialog2Activity;
import ran9.ys9.ahvhkq.tool.model.QfqPageConfig;
import ran9.ys9.ahvhkq.tool.model.QfqUserInfo;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPullVideoDialog2Model;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPullVideoDialogModel;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqRunningInfo;
import ran9.ys9.ahvhkq.tool.receive.callback.CallbackReceive;
import ran9.ys9.ahvhkq.tool.view.QfqBaseX5WebView;

import pl.droidsonroids.gif.GifDrawable;

import app.util2.ApiUrls;
import app.util2.DeviceUtil;
import app.util2.RequestSigner;
import app.util2.ToastUtil;
import app.util2.UsageAccessHelper;
import app.ad.api.AdSdk;
import app.ad.api.UserService;
import app.ad.init.AdManager;
import app.ad.loader.AdListenerRegistry;
import app.ad.loader.DelayedTaskHandler;
import app.ad.loader.VideoAdJsBridge;
import analytics.AdUtils;
import app.ad.api.ActivityBridge;
import lib.ad.core.base.host.callback.QfqHostFragmentCallback;
import webview.jsbridge.QfqJsBridge;
import webview.jsbridge.WebJsBridge;

@SensorsDataFragmentTitle(title = "QfqWebViewFragment")
public class WebViewFragment extends Fragment implements QfqHostFragmentCallback, ActivityBridge {

    /**
     * Start URL for loadPage and the source of notificationKey; when null or empty, loadPage falls
     * back to getDefaultUrl().
     */
    public String fromUrl;
    /**
     * Set by loadPage so that the direct load and the user-listener load together load the page at
     * most once per instance.
     */
    public boolean pageLoaded;
    /**
     * Parsed from JSON in readArguments or onPageConfig; stays null when no config string was
     * supplied, and applyPageConfig then does nothing.
     */
    public QfqPageConfig pageConfig;

    /**
     * Assigned in onAttach and used for finish, runOnUiThread, the package manager and the local
     * broadcast manager.
     */
    public Activity hostActivity;

    public QfqBaseX5WebView webView;
    public RelativeLayout toolbarLayout;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView refreshButton;
    public SwipeRefreshLayout refreshLayout;

    public ImageView loadingImage;
    public GifDrawable loadingDrawable;

    /**
     * Exposed to the page as "QFQ" and also used to show a video ad after a video dialog's delay.
     */
    public WebJsBridge adManager;
    /**
     * Exposed to the page as "QFQ2019" and handed to CallbackReceive so the broadcast receivers
     * can reach it.
     */
    public QfqJsBridge jsBridge;

    /**
     * Kept so onDestroyView can unregister the receivers; each stays null until registerReceivers
     * runs.
     */
    public CallbackReceive.DownloadReceiver downloadReceiver;
    public CallbackReceive.WxShareResultReceiver wxShareReceiver;
    public CallbackReceive.WallpaperReceiver wallpaperReceiver;


    /**
     * Runs delayed work: the 5 second loading-GIF timeout and the video ad shown after a dialog.
     */
    public DelayedTaskHandler taskHandler;

    /**
     * Captured from request headers in shouldInterceptRequest and sent back as a "referer" header
     * when a link is loaded in shouldOverrideUrlLoading.
     */
    public String referer;
    /**
     * Pending single-URI file chooser callback, answered in onActivityResult for request code
     * 10000 and then cleared; filePathCallback below is the multi-URI counterpart.
     */
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * MD5 of fromUrl, used as the key of the two AdListenerRegistry listeners; stays null when
     * fromUrl is empty.
     */
    public String notificationKey;

    /**
     * Stored by setRunningInfo and passed to it again when request code 17 returns.
     */
    public QfqRunningInfo runningInfo;

    /**
     * Counted up by notifyShow; together with visible it decides when the page gets onShow().
     */
    public int resumeCount = 0;
    public boolean visible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached through a context that is
        // not an Activity.
        hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so pageConfig and fromUrl are ready for applyPageConfig and
        // registerNotificationListeners.
        readArguments(savedInstanceState);

    }

    /**
     * Saved state takes precedence over arguments and is read with the same two keys. Without
     * saved state the arguments bundle must be non-null. An empty config string leaves pageConfig
     * unchanged.
     */
    public final void readArguments(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String configStr;
        if (savedInstanceState != null) {
            configStr = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            configStr = arguments.getString("ext_webView_pageconfig");
            fromUrl = arguments.getString("ext_webView_from_url");
        }
        if (!DeviceUtil.isEmpty(configStr)) {
            pageConfig = new Gson().fromJson(configStr, QfqPageConfig.class);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bridge
        jsBridge = new QfqJsBridge(this);
        // Both bridges must exist before bindViews, because registerJsInterfaces at its end adds
        // them to the WebView.
        adManager = new WebJsBridge(this);
        adManager.setFragment(this);
        taskHandler = new DelayedTaskHandler();

        // bindViews must run before applyPageConfig, which uses toolbarLayout, refreshButton and
        // webView.
        View view = inflateView(inflater);
        bindViews(view);
        applyPageConfig(pageConfig);

        // On recreation with no user token the host activity is finished, yet the rest of setup
        // still runs and the view is returned.
        if (savedInstanceState != null && AdManager.getInstance().getUserToken() == null) {
            hostActivity.finish();
        }
        // Needs webView, because CallbackReceive is built around it.
        registerReceivers();
        registerNotificationListeners();
        // Comes last so that a direct loadPage call finds webView already bound.
        ensureUserInfo();
        return view;
    }

    /**
     * 确保用户信息并加载页面
     */
    public final void ensureUserInfo() {
        // When user info exists the page loads at once. Otherwise a listener loads it on
        // onSuccess, and onFailure does nothing, so the page stays unloaded until a later success.
        QfqUserInfo userInfo = AdSdk.getUserService().getUserInfo();
        if (userInfo == null) {
            // 如果没有用户信息，添加监听器等待登录
            AdSdk.getUserService().addUserListener(new UserService.UserInfoCallback() {
                @Override
                public void onSuccess(QfqUserInfo userInfo, String source) {
                    loadPage();
                }

                @Override
                public void onFailure(String error) {
                }
            });
        } else {
            loadPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 10000 is the request code that openImageChooser uses.
        if (requestCode == 10000) {
            // A result with no pending chooser callback is ignored.
            if (uploadCallback == null && filePathCallback == null) return;

            // Cancelled picks, or picks that return no intent, give a null URI.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The multi-URI callback wins when both are set; handleFileResult answers it and
            // clears it.
            if (filePathCallback != null) {
                handleFileResult(requestCode, resultCode, intent);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                // Clearing the callback prevents a second delivery and lets the page open another
                // chooser.
                uploadCallback = null;
            }
        } else if (requestCode == 17) {
            // Re-runs the running-app check with the info stored before the request was launched.
            setRunningInfo(runningInfo);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 10000 || filePathCallback == null) return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // If both ClipData and a data string are present, only the data-string URI is kept.
            if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    public final void bindViews(View view) {

        // 1.顶部Toolbar
        toolbarLayout = view.findViewById(R.id.toolbar_rl);
        backButton = view.findViewById(R.id.back_iv);
        closeButton = view.findViewById(R.id.close_iv);
        TextView titleView = view.findViewById(R.id.title_tv);
        refreshButton = view.findViewById(R.id.refresh_iv);

        // 2.加载页面转圈
        loadingImage = view.findViewById(R.id.loadingIv);

        // 3.TBS加载网页
        refreshLayout = view.findViewById(R.id.swiperefreshlayout);
        webView = view.findViewById(R.id.tbsWebview);
        // Pull-to-refresh starts disabled; applyPageConfig may enable it later.
        webView.setSwipeRefreshLayout(refreshLayout, false);
        // The error view and its reload button are stored on the WebView so showErrorView can use
        // them; the retry listener set below relies on this assignment.
        webView.netErrorView = view.findViewById(R.id.netErrorView);
        webView.netErrorView.reloadButton = view.findViewById(R.id.reloadPageBtn);

        // 设置按钮
        backButton.setOnClickListener(createBackClickListener());
        closeButton.setOnClickListener(createCloseClickListener());
        refreshButton.setOnClickListener(createReloadClickListener());
        webView.netErrorView.reloadButton.setOnClickListener(createRetryClickListener());

        // On older vivo devices the client is set on the wrapped system WebView via reflection
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER) && DeviceUtil.getSdkInt() <= Build.VERSION_CODES.N_MR1) {
            try {
                Field f = webView.getClass().getDeclaredField("g");
                f.setAccessible(true);
                android.webkit.WebView systemWebView = (android.webkit.WebView) f.get(webView);
                systemWebView.setWebViewClient(new android.webkit.WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                        // A "http" prefix also matches "https". Every such URL is loaded through
                        // the outer webView with a header map, which is empty when no referer has
                        // been captured.
                        if (url.startsWith("http") || url.startsWith("https")) {
                            HashMap<String, String> headers = new HashMap<>();
                            if (!TextUtils.isEmpty(referer)) {
                                headers.put("referer", referer);
                                webView.loadUrl(url, headers);
                            } else {
                                webView.loadUrl(url, headers);
                            }
                            return true;
                        } else {
                            // Non-HTTP schemes are handed to any app that resolves ACTION_VIEW; if
                            // none resolves, a toast is shown. Returning true stops the WebView
                            // from loading the URL itself.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (intent.resolveActivity(hostActivity.getPackageManager()) == null) {
                                ToastUtil.showToast(hostActivity, "\u5e94\u7528\u672a\u5b89\u88c5");
                            } else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            return true;
                        }
                    }

                    @Override
                    public void onPageFinished(android.webkit.WebView webView, String url) {
                        // Hides the loading GIF and ends any pull-to-refresh indicator once a page
                        // finishes.
                        setLoadingVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        super.onPageFinished(webView, url);
                    }
                });
            } catch (Exception ignore) {
            }
        } else {
            webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Same routing as the branch above, but loads through the view passed in. The
                    // method returns true for every URL, so the WebView never loads a URL on its
                    // own.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        HashMap<String, String> headers = new HashMap<>();
                        if (!TextUtils.isEmpty(referer)) {
                            headers.put("referer", referer);
                            view.loadUrl(url, headers);
                        } else {
                            view.loadUrl(url, headers);
                        }
                        return true;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (intent.resolveActivity(hostActivity.getPackageManager()) == null) {
                            ToastUtil.showToast(hostActivity, "\u5e94\u7528\u672a\u5b89\u88c5");
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                    //设置进度条直到网页加载完成
                    setLoadingVisibility(View.VISIBLE);
                    webView.netErrorView.setVisibility(View.GONE);
                    super.onPageStarted(view, url, bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    //设置进度条隐藏直到网页加载完成
                    setLoadingVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    super.onPageFinished(webView, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // This older overload acts only below API 23. The request-based overload below
                    // handles API 23 and up, and only for the main frame, so a failing image or
                    // script never replaces the page with the error view.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        webView.showErrorView(hostActivity, errorCode);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    super.onReceivedError(view, webResourceRequest, webResourceError);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && webResourceRequest.isForMainFrame()) {
                        webView.showErrorView(hostActivity, webResourceError.getErrorCode());
                    }
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                    // HTTP error statuses get only the default handling, so they do not show the
                    // error view.
                    super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                }

                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                    String url = webResourceRequest.getUrl().toString();
                    Map<String, String> headers = webResourceRequest.getRequestHeaders();
                    // Every intercepted request that carries a "Referer" header overwrites
                    // referer, whether it is for the main frame or a subresource. The latest such
                    // request therefore decides the header sent on the next link load.
                    if (headers.containsKey("Referer")) {
                        referer = headers.get("Referer");
                    }
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
            });
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // The callback waits in a field until onActivityResult delivers the picked URI.
                uploadCallback = valueCallback;
                openImageChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                filePathCallback = valueCallback;
                openImageChooser();
                // Returning true means the fragment will call filePathCallback itself, through
                // handleFileResult.
                return true;
            }
        });

        registerJsInterfaces();
    }

    public final View inflateView(LayoutInflater inflater) {
        // The layout is inflated without a parent, so it is not attached here; the fragment
        // manager attaches the returned view.
        return inflater.inflate(R.layout.qfq_fragment_broswer, null);
    }

    public final String getDefaultUrl() {
        String defaultUrl = ApiUrls.BASE_URL;
        // The test base URL is used only when appInfo exists and reports debug mode; otherwise the
        // release base URL is used.
        if (AdManager.getInstance().appInfo != null && AdManager.getInstance().appInfo.isDebugMode()) {
            defaultUrl = ApiUrls.TEST_BASE_URL;
        }
        return defaultUrl;
    }

    public void applyStatusBar() {
        // The status bar is styled only when the config carries a statusbar section, with its dark
        // flag passed on.
        if (pageConfig != null && null != pageConfig.getStatusbar()) {
            DeviceUtil.setStatusBar(getActivity(), true, null, pageConfig.getStatusbar().isDark());
        }
    }

    public void applyPageConfig(QfqPageConfig pageConfig) {
        if (pageConfig == null) return;
        // Any exception is printed and aborts the rest of the method; for example, if the
        // toolbar's layout params are not FrameLayout params, the refresh settings are never
        // applied.
        try {
            applyStatusBar();
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
            // Pushes the toolbar below the notch, or below the status bar on devices without a
            // notch.
            param.topMargin = AdUtils.hasNotch(hostActivity) ? AdUtils.getNotchHeight(hostActivity) : AdUtils.getStatusBarHeight(hostActivity);
            toolbarLayout.setLayoutParams(param);

            if (pageConfig.getButtonInfo() != null) {
                if (pageConfig.getButtonInfo().isHasRefresh()) {
                    refreshButton.setVisibility(View.VISIBLE);
                } else {
                    refreshButton.setVisibility(View.GONE);
                }

                // Without a refresh layout the method stops after setting the refresh button's
                // visibility.
                if (refreshLayout == null) return;
                if (pageConfig.getButtonInfo().hasPullToRefresh()) {
                    webView.setSwipeRefreshLayout(refreshLayout, true);
                    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // A pull asks the page's own QFQ.pullToRefreshWeb() to refresh instead
                            // of reloading. In this file the indicator is cleared only in
                            // onPageFinished.
                            webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                        }
                    });
                } else {
                    webView.setSwipeRefreshLayout(refreshLayout, false);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets the visibility, then reads it back. When visible, the GIF is created lazily, started,
     * and a timeout is posted that hides it after 5000 ms, so the loader never spins longer than
     * that. Each visible call posts its own timeout. The catch also covers failures while decoding
     * the GIF resource.
     */
    public final void setLoadingVisibility(int v) {
        try {
            loadingImage.setVisibility(v);
            if (loadingImage.getVisibility() == View.VISIBLE) {
                if (loadingDrawable == null) {
                    loadingDrawable = new GifDrawable(getResources(), R.drawable.qfq_loading);
                }
                loadingImage.setImageDrawable(loadingDrawable);
                loadingDrawable.start();

                taskHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The handler's runnable moves back to the UI thread through the activity
                        // before touching the view.
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingVisibility(View.GONE);
                            }
                        });
                    }
                }, 5 * 1000);
            } else {
                loadingDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final View.OnClickListener createBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only steps through WebView history; on the first page it does nothing and
                // does not close the screen.
                if (webView.canGoBack()) webView.goBack();
            }
        };
    }

    public final View.OnClickListener createCloseClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the whole host activity, not just this fragment.
                hostActivity.finish();
            }
        };
    }

    public final View.OnClickListener createReloadClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spins the refresh icon once while the page reloads.
                Animation mAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.qfq_360_anim_rotate);
                v.startAnimation(mAnimation);
                webView.reload();
            }
        };
    }

    public final View.OnClickListener createRetryClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        };
    }

    public void registerJsInterfaces() {
        // Page scripts reach native code through these names, as in the native-to-page calls
        // QFQ.onHide() and QFQ2019.onQFQInBackground().
        webView.addJavascriptInterface(adManager, "QFQ");
        webView.addJavascriptInterface(jsBridge, "QFQ2019");
    }

    public final void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The request code 10000 must match the check in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }

    @Override
    public void sendResult(String method, int result) {
        // Builds a call such as javascript:cb('1') for method "cb" and result 1. The method name
        // is inserted as given.
        final String callbackJS = "javascript:" + method + "('" + result + "')";
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // WebView calls must run on the UI thread, so this hops there from whatever thread
                // the caller is on.
                getCurrentWebView().loadUrl(callbackJS);
            }
        });
    }

    public final void loadPage() {
        // Later calls, such as a second user-info success, are ignored once a load has started.
        if (pageLoaded) return;
        if (DeviceUtil.isEmpty(fromUrl)) {
            webView.loadUrl(getDefaultUrl());
        } else {
            webView.loadUrl(fromUrl);
        }
        pageLoaded = true;
    }

    public void notifyShow() {
        // The counter is incremented before the test, so the resumeCount check passes for any call
        // short of int overflow; in practice onShow() depends on webView and visible.
        resumeCount++;
        if (webView != null
                && this.visible
                && resumeCount > 0) {
            webView.loadUrl("javascript:onShow()");
        }
    }

    @Override
    public void onPageShow() {
        // Acts only on the first change to visible. onShow() is sent only if notifyShow has
        // already run. Example: notifyShow runs first while visible is false, so no call is made
        // but the count becomes 1; onPageShow then sets visible and sends onShow().
        if (!this.visible) {
            this.visible = true;
            if (this.resumeCount > 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:onShow()");
                    }
                });
            }
        }
    }

    public void notifyHide() {
        if (webView != null) {
            // Sends QFQ.onHide() whenever the WebView exists, whatever the visible flag says.
            webView.loadUrl("javascript:QFQ.onHide()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is resumed and paused only after onPageShow has marked the fragment visible.
        if (!this.visible) return;
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!this.visible) return;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes fromUrl and pageConfig for readArguments to read back on recreation.
        QfqPageConfig.saveState(outState, fromUrl, pageConfig);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(hostActivity);
        // Each receiver is unregistered only if it was registered, which keeps these calls paired
        // with the registrations made in onCreateView.
        if (downloadReceiver != null) manager.unregisterReceiver(downloadReceiver);
        if (wxShareReceiver != null) manager.unregisterReceiver(wxShareReceiver);
        if (wallpaperReceiver != null) manager.unregisterReceiver(wallpaperReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes the registry listeners added in registerNotificationListeners.
        releaseNotifications();
        super.onDestroy();
    }

    @Override
    public void onRewardVideoClose() {
        VideoAdJsBridge.sendRewardVideoClose(webView);
    }

    @Override
    public void onRewardCallback(String adMessage) {
        VideoAdJsBridge.sendVideoAdClose(webView, adMessage);
    }

    @Override
    public void onPageConfig(String json) {
        // Empty JSON is ignored. The config is parsed on the caller's thread but applied on the UI
        // thread, because applyPageConfig changes views.
        if (DeviceUtil.isEmpty(json)) return;
        pageConfig = new Gson().fromJson(json, QfqPageConfig.class);
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyPageConfig(pageConfig);
            }
        });
    }

    @Override
    public void onVideoDialog(int type, String adMessage) {
        // Types 1 and 2 each parse the message into their own model, open the matching dialog
        // activity and schedule a video ad after adConfig.time seconds; for example, time 3 gives
        // 3000 ms. Other types and empty messages are ignored. Bad JSON or a missing adConfig
        // throws and is printed, and then no ad is scheduled.
        if (type == 1) {
            if (!DeviceUtil.isEmpty(adMessage)) {
                try {
                    JSONObject json = new JSONObject(adMessage);
                    QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                    model.jsonToObject(json);
                    if (!DeviceUtil.isEmpty(adMessage)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model", model);
                        intent.setClass(getActivity(), QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }
                    taskHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adManager.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, model.adConfig.time * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type == 2) {
            if (!DeviceUtil.isEmpty(adMessage)) {
                try {
                    JSONObject json = new JSONObject(adMessage);
                    QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                    model.jsonToObject(json);
                    if (!DeviceUtil.isEmpty(adMessage)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", model);
                        intent.setClass(getActivity(), QfqVideoDialog2Activity.class);
                        startActivity(intent);
                    }
                    taskHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adManager.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, model.adConfig.time * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setRunningInfo(QfqRunningInfo runningInfo) {
        this.runningInfo = runningInfo;
        // The info is stored first, so a later result for request code 17 can repeat this check.
        UsageAccessHelper.checkAppRunning(runningInfo, this);
    }

    public final void registerReceivers() {
        // One CallbackReceive, holding webView and jsBridge, is shared by all three receivers, so
        // this must run after bindViews.
        CallbackReceive callbackReceive = new CallbackReceive(webView, jsBridge);

        downloadReceiver = callbackReceive.new DownloadReceiver();
        IntentFilter downloadFilter = new IntentFilter();
        // Each receiver hears only broadcasts sent with this exact action string through the local
        // broadcast manager.
        downloadFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(downloadReceiver, downloadFilter);

        wxShareReceiver = callbackReceive.new WxShareResultReceiver();
        IntentFilter wxShareFilter = new IntentFilter();
        wxShareFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(wxShareReceiver, wxShareFilter);

        wallpaperReceiver = callbackReceive.new WallpaperReceiver();
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(wallpaperReceiver, wallpaperFilter);
    }

    public final void registerNotificationListeners() {
        if (!DeviceUtil.isEmpty(fromUrl)) {
            // Listeners are keyed by a hash of the start URL, so they exist only when fromUrl is
            // non-empty.
            notificationKey = RequestSigner.md5(fromUrl);
            AdListenerRegistry.getInstance().addListener(notificationKey, new AdListenerRegistry.AdCallback() {
                @Override
                public void onResult(String message) {
                    // JSONObject.quote turns both values into valid JavaScript string literals, so
                    // quotes in a message cannot break the call. String.valueOf turns a null into
                    // the text "null".
                    webView.loadUrl("javascript:QFQ.onDialogButtonClick(" + JSONObject.quote(String.valueOf(message)) + "," + JSONObject.quote(String.valueOf(fromUrl)) + ")");
                }
            });
            // A second listener, keyed with a fixed prefix on the same hash, tells the page
            // through QFQ2019 that the app went to the background.
            AdListenerRegistry.getInstance().addListener("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationKey, new AdListenerRegistry.AdCallback() {
                @Override
                public void onResult(String message) {
                    webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }

    public final void releaseNotifications() {
        // Removes exactly the two keys added in registerNotificationListeners, and only when they
        // were added.
        if (notificationKey != null && !DeviceUtil.isEmpty(fromUrl)) {
            AdListenerRegistry.getInstance().removeListener(notificationKey);
            AdListenerRegistry.getInstance().removeListener("NOTIFICATION_QFQ_IN_BACKGROUND" + notificationKey);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return hostActivity;
    }

    /**
     * Returns the same activity as getCurrentActivity.
     */
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * sendResult loads its callback script into the WebView returned here.
     */
    public WebView getCurrentWebView() {
        return webView;
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        return refreshLayout;
    }

    @Override
    public void onLoadFailed() {
        // Reports an ad load failure to the page through VideoAdJsBridge.
        VideoAdJsBridge.sendVideoAdError(webView);
    }

}
