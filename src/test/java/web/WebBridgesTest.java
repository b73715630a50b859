/*
 * Drives the JavaScript interfaces that a QfqCommonWebActivity registers under the names QFQ,
 * QFQ2019 and DRQFQ. Each test calls their methods directly, as a page would, and checks the
 * effects: the JavaScript URL the web view last loaded, the next activity or service intent
 * started, and view state. Every test opens a fresh activity through WebActivityTest.open and
 * takes an interface from the web view with web(...).getJavascriptInterface. It reads results
 * through lastJs and Robolectric shadows. getNextStartedActivity consumes intents one at a time,
 * so each check must read the intent its own call produced before a later call starts another.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static web.WebActivityTest.URL;
import static web.WebActivityTest.TOOLBAR;
import static web.WebActivityTest.lastJs;
import static web.WebActivityTest.open;
import static web.WebActivityTest.web;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import ad.sdk.core.tool.view.loading.QfqStyleProgress;
import app.ad.init.AdManager;
import app.ui.loading.ProgressLoadingView;
import app.ui.loading.TipLoadingView;
import app.web.ui.WebBridge;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import ran4.px4.qdquwbilhaw.web.QfqCommonWebActivity;
import ran4.px4.qdquwbilhaw.wx.WXEntryActivity;
import ran9.ys9.ahvhkq.tool.activity.QfqWebViewActivity;
import ran9.ys9.ahvhkq.tool.activity.QfqX5WebViewActivity;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqVideoDialog1Activity;
import ran9.ys9.ahvhkq.tool.activity.pop.QfqPopActivity;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqDownloadModel;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPopWindowModel;
import ran9.ys9.ahvhkq.tool.service.QfqDownloadApkService;
import user.profile.UserInfo;
import vip.qqf.walk.R;
import webview.jsbridge.QfqJsBridge;
import webview.jsbridge.WebJsBridge;

/** J3-J5: the page's QFQ, QFQ2019 and DRQFQ calls on the activity host that registers them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebBridgesTest {

    @Before
    public void start() {
        // Starting the SDK before every test means each test begins from an initialised SDK
        // instead of relying on the order in which tests run.
        WebActivityTest.startSdk();
    }

    @Test
    public void qfqTalksToItsPageHost() throws Exception {
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        WebJsBridge qfq = (WebJsBridge) web(activity).getJavascriptInterface("QFQ");

        // With nothing loaded yet, the first ready call is expected to leave javascript:onShow()
        // as the last load. After a real URL is loaded, the second ready call must not load onShow
        // again, so the page URL stays the last load.
        qfq.onQfqReady();
        assertEquals("javascript:onShow()", lastJs(activity));
        activity.webView.loadUrl(URL);
        qfq.onQfqReady();
        assertEquals(URL, lastJs(activity));

        // The JSON's toolbar.title is expected to become the text of title_tv; the result of the
        // lastJs call that follows is discarded.
        qfq.setupWebPageConfig("{\"toolbar\":{\"title\":\"新标题\"},\"buttonInfo\":{\"hasRefresh\":true}}");
        lastJs(activity);
        assertEquals("新标题", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());

        // Called on the test thread, stopPullToRefresh must leave the swipe layout not refreshing.
        qfq.stopPullToRefresh();
        assertFalse(activity.getSwipeRefreshLayout().isRefreshing());

        // The video call below reads the ad config, so this waits until AdManager holds one. The
        // supplier returns a non-null marker only once the config is set, and await gives up after
        // 400 polling rounds.
        WebFragmentTest.await(() -> AdManager.getInstance().getAdConfig() == null ? null : "loaded");
        // With type 5 and code splash2_backup, the page is expected to be called back through
        // QFQ.onVideoAdError() rather than a video being shown.
        qfq.showVideoAdWithType(5, "splash2_backup", "{}");
        assertEquals("javascript:QFQ.onVideoAdError()", lastJs(activity));

        // The JSON holds the reward text under textInfo and the ad settings under adConfig; the
        // call is expected to start QfqVideoDialog1Activity.
        qfq.pullVideoWithDialog(1, "{\"textInfo\":{\"preDesc\":\"恭喜获得\",\"number\":50,\"unit\":\"金币\"},"
                + "\"adConfig\":{\"time\":2,\"adCode\":\"ad1\",\"adType\":4}}");
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(QfqVideoDialog1Activity.class.getName(), dialog.getComponent().getClassName());

        // The pop model is expected to keep the calling page's URL as fromUrl along with the JSON
        // title. The pop activity is then built from that same intent, so closeDialog with the
        // matching URL can be checked against a live instance.
        qfq.openExpPopDialog(URL, "{\"title\":\"签到成功\",\"closeButton\":{\"visible\":1,\"data\":\"不要了\"}}");
        Intent pop = shadowOf(activity).getNextStartedActivity();
        assertEquals(QfqPopActivity.class.getName(), pop.getComponent().getClassName());
        QfqPopWindowModel model = (QfqPopWindowModel) pop.getSerializableExtra("ext_popwindow_model");
        assertEquals(URL, model.fromUrl);
        assertEquals("签到成功", model.title);
        QfqPopActivity popActivity = Robolectric.buildActivity(QfqPopActivity.class, pop).setup().get();
        qfq.closeDialog(URL);
        // Idling the main looper for 1100 ms lets posted or delayed work from closeDialog run
        // before the test checks that the pop is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(popActivity.isFinishing());

        // Type 1 is expected to open the URL in QfqX5WebViewActivity, carried in the
        // ext_webView_from_url extra.
        qfq.openWebModuleWithType(1, "https://web.example/task");
        Intent typed = shadowOf(activity).getNextStartedActivity();
        assertEquals(QfqX5WebViewActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("https://web.example/task", typed.getStringExtra("ext_webView_from_url"));
    }

    /**
     * Calls stopPullToRefresh from a separate thread, as interface calls from a page can arrive
     * off the main thread. The call must neither throw nor leave the layout refreshing.
     */
    @Test
    public void stopPullToRefreshFromTheBridgeThreadStopsTheRefresh() throws Exception {
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        WebJsBridge qfq = (WebJsBridge) web(activity).getJavascriptInterface("QFQ");
        activity.getSwipeRefreshLayout().setRefreshing(true);
        // A lambda can only capture effectively final locals, so this one-slot array carries back
        // whatever the bridge thread throws.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                qfq.stopPullToRefresh();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        // Joining before idling ensures that anything the bridge thread posted to the main looper
        // is already queued when idle() runs it.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, thrown[0]);
        assertFalse(activity.getSwipeRefreshLayout().isRefreshing());
    }

    @Test
    public void qfq2019ChecksRunningAppsDownloadsOpensPagesAndSetsTheWallpaper() {
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        QfqJsBridge qfq2019 = (QfqJsBridge) web(activity).getJavascriptInterface("QFQ2019");

        // For a package the test never installs, the named callback onRunning is expected to
        // receive '2'.
        qfq2019.checkIsAppRunning("example.other.app", 60, "onRunning", "{\"taskId\":\"t1\"}");
        assertEquals("javascript:onRunning('2')", lastJs(activity));

        // downloadApk is expected to start QfqDownloadApkService with a QfqDownloadModel that
        // keeps the progress callback name and takes the last argument (1) as disAutoInstall.
        qfq2019.downloadApk("http://127.0.0.1:1/app.apk", "app", "onProgress", "{}", 1);
        // The service is started on the application context, so its intent is read from the
        // Application's shadow rather than the activity's.
        Intent service = shadowOf((Application) activity.getApplicationContext()).getNextStartedService();
        QfqDownloadModel model = service.getParcelableExtra(QfqDownloadApkService.EXTRA_MODEL);
        assertEquals("onProgress", model.pgCallback);
        assertEquals(1, model.disAutoInstall);

        // The second argument's title and hasBack are expected to set the opened page's title_tv
        // and show back_iv; clicking back_iv must then finish that page.
        qfq2019.openWebView("https://web.example/other", "{\"title\":\"其他\",\"hasBack\":true}", "{\"taskId\":\"t2\"}");
        lastJs(activity);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(QfqWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.example/other", page.getStringExtra("ext_webView_from_url"));
        QfqWebViewActivity opened = Robolectric.buildActivity(QfqWebViewActivity.class, page).setup().get();
        assertEquals("其他", ((TextView) opened.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, opened.findViewById(R.id.back_iv).getVisibility());
        opened.findViewById(R.id.back_iv).performClick();
        assertTrue(opened.isFinishing());

        // setLiveWallpaper is expected to report '1' to onWallpaper and to start the
        // live-wallpaper change action for a result.
        qfq2019.setLiveWallpaper("onWallpaper");
        assertEquals("javascript:onWallpaper('1')", lastJs(activity));
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void qfq2019SharesToWeChatAndTellsThePageTheResult() {
        QfqManager.getInstance().init(RuntimeEnvironment.getApplication(), new UserInfo()); // as the app's start does
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        QfqJsBridge qfq2019 = (QfqJsBridge) web(activity).getJavascriptInterface("QFQ2019");
        qfq2019.shareToWx("https://web.example/invite", "邀请", "一起走路", 0, "onShare");

        // A successful share result is built by hand (errCode 0) and delivered to WXEntryActivity.
        // It is expected to come back to the page that started the share as onShare('1').
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = 0;
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(shared);
        assertEquals("javascript:onShare('1')", lastJs(activity));
    }

    @Test
    public void drqfqOpensAnInnerPage() {
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        WebBridge drqfq = (WebBridge) web(activity).getJavascriptInterface("DRQFQ");
        // openInnerWeb is expected to open another QfqCommonWebActivity with the URL and fromweb
        // set to true. The openWebModuleWithType call after it, with a null last argument, must
        // start nothing, as the final null check confirms.
        drqfq.openInnerWeb("https://web.example/inner", TOOLBAR);
        drqfq.openWebModuleWithType(1, "https://web.example/ignored", null);
        lastJs(activity);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(QfqCommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.example/inner", page.getStringExtra("ext_webView_from_url"));
        assertTrue(page.getBooleanExtra("fromweb", false));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void progressLoadingTakesASecondUpdate() {
        QfqCommonWebActivity activity = open(URL, TOOLBAR).get();
        // Two state updates come in quick succession. After 300 ms of main-looper time, the
        // progress view must report LoadSuccess, so the second update must not be lost behind the
        // first.
        ProgressLoadingView loading = new ProgressLoadingView();
        loading.show(activity.findViewById(android.R.id.content));
        loading.updateState(1);
        loading.updateState(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(QfqStyleProgress.Status.LoadSuccess, loading.progressView.getStatus());
    }

    @Test
    public void loadingTipShownOnANewPageLeavesTheOldOne() {
        QfqCommonWebActivity first = open(URL, TOOLBAR).get();
        ViewGroup firstContent = first.findViewById(android.R.id.content);
        // The child count is taken before showLoading, so the tip's overlay shows up as exactly
        // one added child of the content view.
        int children = firstContent.getChildCount();
        ((WebJsBridge) web(first).getJavascriptInterface("QFQ")).showLoading("加载中", "0");
        assertEquals(children + 1, firstContent.getChildCount());
        // Showing the tip on a second page is expected to move the single TipLoadingView instance
        // there, taking it out of the first page's content.
        QfqCommonWebActivity second = open(URL, TOOLBAR).get();
        ((WebJsBridge) web(second).getJavascriptInterface("QFQ")).showLoading("加载中", "0");
        // the overlay swallows touches: left on the first page it would block it for good
        assertEquals(children, firstContent.getChildCount());
        assertEquals(second.findViewById(android.R.id.content), TipLoadingView.getInstance().contentView.getParent());
    }
}
