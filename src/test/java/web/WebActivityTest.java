/*
 * Tests the web page activities and shares helpers with the other web tests. startSdk starts the
 * backend server once, clears the ad manager's singleton and flags, and initialises the ad SDK.
 * open builds a QfqCommonWebActivity from a URL and a page-config JSON. web and lastJs read the
 * WebView's shadow, where JavaScript sent to the page shows up as the last loaded javascript: URL.
 * The tests cover the toolbar, the bridges, recreation, an empty URL, pull-to-refresh, the back
 * key, load errors, link handling and the file chooser. FakeRequest and FakeError let the tests
 * call the WebViewClient error callback directly.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import app.FeaturesTestSupport;
import app.ad.api.AdConfig;
import app.ad.api.AdListener;
import app.ad.api.AdSdk;
import app.ad.api.UserService;
import app.ad.init.AdManager;
import app.web.ui.WebFragment;
import ran4.px4.qdquwbilhaw.web.QfqCommonWebActivity;
import ran9.ys9.ahvhkq.tool.activity.QfqX5WebViewActivity;
import ran9.ys9.ahvhkq.tool.model.QfqUserInfo;
import server.BackendStandIn;
import vip.qqf.walk.R;
import webview.jsbridge.WebJsBridge;

/** J1: a web page in an activity from a URL and a page-config JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {
    static final String URL = "https://web.example/task.html";
    /**
     * Title, background colour, back and close buttons shown, refresh button hidden, as the first
     * test checks.
     */
    static final String TOOLBAR = "{\"toolbar\":{\"title\":\"任务\",\"toolbarBgColor\":\"#3366ff\"},"
            + "\"buttonInfo\":{\"hasBack\":true,\"hasClose\":true,\"hasRefresh\":false}}";
    /**
     * A see-through status bar with pull-to-refresh and the back key passed to the page.
     */
    static final String PENETRABLE = "{\"statusbar\":{\"isPenetrable\":true},"
            + "\"buttonInfo\":{\"hasBack\":true,\"hasPullToRefresh\":true,\"hasInterceptBackBtn\":true}}";

    /**
     * Static so that WebActivityTest, DownloadApkTest and VideoDialogAndPopTest reuse one server.
     * Nothing here stops it.
     */
    static BackendStandIn server;

    /** The app's start as far as pages need it: the ad SDK on the backend stand-in (http test hosts via the proxy). */
    static void startSdk() {
        if (server == null) {
            try {
                server = FeaturesTestSupport.startServer();
            } catch (Exception e) {
                // startSdk declares no checked exception, so a failed start is rethrown as an
                // AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        }
        // Clears the singleton and both flags, so each init starts from an empty AdManager instead
        // of the previous test's state.
        AdManager.instance = null;
        AdManager.getInitializedFlag().set(false);
        AdManager.getRequestingFlag().set(false);
        // The listener does nothing, so this call does not wait for init to finish; tests that
        // need the result poll for it.
        AdSdk.init(RuntimeEnvironment.getApplication(), new AdConfig.Builder().setNickname("walk").setPhone("Walk")
                .setOptedOut(true).setInitOptions(true).build(), true, new AdListener() {
            public void onSuccess() {
            }

            public void onFailure(String errMsg) {
            }
        });
    }

    @Before
    public void start() {
        startSdk();
    }

    /**
     * setup runs the activity through create, start and resume. With a null config the page-config
     * extra is left out.
     */
    static ActivityController<QfqCommonWebActivity> open(String url, String config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QfqCommonWebActivity.class)
                .putExtra("ext_webView_from_url", url);
        if (config != null) intent.putExtra("ext_webView_pageconfig", config);
        return Robolectric.buildActivity(QfqCommonWebActivity.class, intent).setup();
    }

    static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.tbsWebview));
    }

    /**
     * Idles the main looper first, so JavaScript calls posted to it have been loaded before the
     * last URL is read.
     */
    static String lastJs(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return web(activity).getLastLoadedUrl();
    }

    @Test
    public void loadsTheUrlWithTheToolbarOfTheConfig() {
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        assertEquals(URL, web(activity).getLastLoadedUrl());
        assertEquals("任务", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_iv).getVisibility());
        // hasRefresh is false in TOOLBAR, and the refresh icon is hidden as INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.refresh_iv).getVisibility());
        assertNotNull(web(activity).getJavascriptInterface("QFQ"));
        assertNotNull(web(activity).getJavascriptInterface("QFQ2019"));
        // The page gets three JavaScript interfaces: QFQ, QFQ2019 and DRQFQ.
        assertNotNull(web(activity).getJavascriptInterface("DRQFQ"));
    }

    @Test
    public void x5PageLoadsTheUrlWithTheToolbarAndTellsThePageItShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QfqX5WebViewActivity.class)
                .putExtra("ext_webView_from_url", URL).putExtra("ext_webView_pageconfig", TOOLBAR);
        QfqX5WebViewActivity activity = Robolectric.buildActivity(QfqX5WebViewActivity.class, intent).setup().get();
        // The X5 activity's webView wraps a platform WebView, which getView returns, so the same
        // shadow checks apply.
        ShadowWebView x5 = shadowOf((WebView) activity.webView.getView());
        assertEquals(URL, x5.getLastLoadedUrl());
        assertEquals("任务", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        ((WebJsBridge) x5.getJavascriptInterface("QFQ")).onQfqReady();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the page reports ready through onQfqReady, the activity calls the page's onShow.
        assertEquals("javascript:onShow()", x5.getLastLoadedUrl());

        WebJsBridge qfq = (WebJsBridge) x5.getJavascriptInterface("QFQ");
        qfq.reinstallApk("example.other.app", "onInstall", "{}");
        // No package by that name is installed, so the page is told '0'.
        assertEquals("javascript:onInstall('0')", x5.getLastLoadedUrl());
        activity.refreshLayout.setRefreshing(true);
        qfq.stopPullToRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // stopPullToRefresh acts after the looper idles, clearing the refreshing state set by
        // hand.
        assertFalse(activity.refreshLayout.isRefreshing());
        int reloads = x5.getReloadInvocations();
        qfq.pullToRefreshNative(false);
        shadowOf(Looper.getMainLooper()).idle();
        // pullToRefreshNative(false) makes exactly one native reload.
        assertEquals(reloads + 1, x5.getReloadInvocations());
    }

    @Test
    public void pagesKeepTheirUrlWhenRecreated() throws Exception {
        // Submitting user data gives the ad manager a user token; the next line polls until that
        // token is set.
        AdSdk.getUserService().submitUserData(null, new JSONObject(), new UserService.UserInfoCallback() {
            public void onSuccess(QfqUserInfo info, String json) {
            }

            public void onFailure(String error) {
            }
        });
        WebFragmentTest.await(() -> AdManager.getInstance().getUserToken());
        // recreate rebuilds the activity from its saved state; it must stay open and load the same
        // URL again.
        ActivityController<QfqCommonWebActivity> page = open(URL, TOOLBAR).recreate();
        assertFalse(page.get().isFinishing());
        assertEquals(URL, web(page.get()).getLastLoadedUrl());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QfqX5WebViewActivity.class)
                .putExtra("ext_webView_from_url", URL).putExtra("ext_webView_pageconfig", TOOLBAR);
        ActivityController<QfqX5WebViewActivity> x5 = Robolectric.buildActivity(QfqX5WebViewActivity.class, intent).setup().recreate();
        assertFalse(x5.get().isFinishing());
        assertEquals(URL, shadowOf((WebView) x5.get().webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void emptyUrlClosesThePage() {
        // An empty URL makes the activity finish during setup.
        assertTrue(open("", TOOLBAR).get().isFinishing());
    }

    @Test
    public void penetrableBarPullsToRefreshThroughThePageAndTheBackKeyAsksThePage() throws Exception {
        QfqCommonWebActivity activity = open(URL, PENETRABLE).get();
        // hasPullToRefresh in PENETRABLE turns the swipe layout on.
        assertTrue(activity.swipeRefreshLayout.isEnabled());
        activity.webView.loadUrl(URL);
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling onRefresh
        // on it acts like a pull, without a touch gesture.
        java.lang.reflect.Field refresh = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) refresh.get(activity.swipeRefreshLayout)).onRefresh();
        // The pull is passed to the page as QFQ.pullToRefreshWeb rather than reloading natively.
        assertEquals("javascript:QFQ.pullToRefreshWeb()", lastJs(activity));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // Volume down sends nothing new to the page.
        assertEquals("javascript:QFQ.pullToRefreshWeb()", lastJs(activity));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With hasInterceptBackBtn, back calls the page's onBack and the activity stays open.
        assertEquals("javascript:onBack()", lastJs(activity));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void loadErrorShowsTheErrorViewWhoseButtonReloads() {
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        WebViewClient client = web(activity).getWebViewClient();
        client.onPageStarted(activity.webView, URL, null);
        // The loading indicator shows once a page load starts.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingIv).getVisibility());
        // A main-frame timeout shows the error view with its failure title.
        client.onReceivedError(activity.webView, new FakeRequest(), new FakeError(WebViewClient.ERROR_TIMEOUT));
        assertEquals(View.VISIBLE, activity.webView.netErrorView.getVisibility());
        assertEquals("数据加载失败了~", activity.webView.netErrorView.errorTitle.getText().toString());
        int reloads = web(activity).getReloadInvocations();
        activity.findViewById(R.id.reloadPageBtn).performClick();
        // The reload button triggers exactly one WebView reload.
        assertEquals(reloads + 1, web(activity).getReloadInvocations());
    }

    @Test
    public void subresourceErrorLeavesThePageShown() {
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        // Errors on requests that are not for the main frame keep the error view GONE. The same is
        // checked in the common activity, the X5 activity and a hosted WebFragment.
        web(activity).getWebViewClient().onReceivedError(activity.webView, new FakeRequest(false), new FakeError(WebViewClient.ERROR_TIMEOUT));
        assertEquals(View.GONE, activity.webView.netErrorView.getVisibility());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QfqX5WebViewActivity.class)
                .putExtra("ext_webView_from_url", URL).putExtra("ext_webView_pageconfig", TOOLBAR);
        QfqX5WebViewActivity x5 = Robolectric.buildActivity(QfqX5WebViewActivity.class, intent).setup().get();
        WebView x5View = (WebView) x5.webView.getView();
        shadowOf(x5View).getWebViewClient().onReceivedError(x5View, new FakeRequest(false), new FakeError(WebViewClient.ERROR_TIMEOUT));
        assertEquals(View.GONE, x5.webView.netErrorView.getVisibility());

        WebFragment tab = new WebFragment();
        WebFragmentTest.host(tab, URL);
        WebView tabView = (WebView) tab.getCurrentWebView().getView();
        shadowOf(tabView).getWebViewClient().onReceivedError(tabView, new FakeRequest(false), new FakeError(WebViewClient.ERROR_TIMEOUT));
        assertEquals(View.GONE, tab.webView.netErrorView.getVisibility());
    }

    @Test
    public void nonHttpLinkGoesToAnIntentAndHttpStaysInThePage() {
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        WebViewClient client = web(activity).getWebViewClient();
        android.content.pm.ResolveInfo wechat = new android.content.pm.ResolveInfo();
        wechat.activityInfo = new android.content.pm.ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        wechat.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.activityInfo.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/business")), wechat);
        // A weixin link that an installed app can handle is taken out of the WebView and started
        // as an ACTION_VIEW activity.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "weixin://dl/business"));
        assertEquals(Uri.parse("weixin://dl/business"), shadowOf(activity).getNextStartedActivity().getData());
        // An https link is also claimed, but loaded into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://web.example/next"));
        assertEquals("https://web.example/next", web(activity).getLastLoadedUrl());
    }

    @Test
    public void fileChooserReturnsThePickedImage() {
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        // A one-slot array, because the anonymous callback can only write to an effectively final
        // variable.
        final Uri[][] picked = new Uri[1][];
        web(activity).getWebChromeClient().onShowFileChooser(activity.webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, null);
        // The page's file request starts a chooser for a result.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returning RESULT_OK with a content URI hands that URI to the page callback as the first
        // element of the array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://img/1")));
        assertEquals(Uri.parse("content://img/1"), picked[0][0]);
    }

    /**
     * Only the URL and isForMainFrame matter to the tests. The no-argument form is a main-frame
     * request; passing false makes it a subresource request.
     */
    static class FakeRequest implements android.webkit.WebResourceRequest {
        final boolean mainFrame;
        FakeRequest() { this(true); }
        FakeRequest(boolean mainFrame) { this.mainFrame = mainFrame; }
        public Uri getUrl() { return Uri.parse(URL); }
        public boolean isForMainFrame() { return mainFrame; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return false; }
        public String getMethod() { return "GET"; }
        public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
    }

    /**
     * Reports the given error code with the fixed description "timeout".
     */
    static class FakeError extends android.webkit.WebResourceError {
        final int code;
        FakeError(int code) { this.code = code; }
        public int getErrorCode() { return code; }
        public CharSequence getDescription() { return "timeout"; }
    }
}
