/*
 * Hosts WebFragment and WifiWebFragment tabs in a bare AppCompatActivity and checks what their web
 * views load and evaluate as the tab is attached, hidden, shown and driven through its JavaScript
 * interfaces. host attaches a tab with its URL in the ext_webView_from_url argument, and x5
 * reaches the shadow of the tab's underlying android.webkit.WebView. await polls for results that
 * arrive asynchronously. The step-page tests reset Steps, grant activity recognition and start the
 * SDK before the tab exists, then feed step readings and read the JavaScript the page receives.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Locale;
import java.util.function.Supplier;

import app.bridge.JsBridge;
import app.bridge.WifiWebFragment;
import app.web.ui.WebFragment;
import ran4.px4.qdquwbilhaw.settings.QfqSettingsActivity;
import vip.qqf.walk.R;
import walk.steps.Steps;
import webview.jsbridge.QfqJsBridge;

/** J2: a web page as a tab: it loads once the user is bound and tells the page when it shows and hides; J9: the step page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebFragmentTest {
    /**
     * Polls up to 400 rounds. Each round idles the main looper for 10 ms and also sleeps 10 ms of
     * real time so background threads can progress. It returns the value, or null if none appeared
     * after about 4 s on both clocks. It is package-private so WebBridgesTest can reuse it.
     */
    static String await(Supplier<String> value) throws InterruptedException {
        for (int i = 0; i < 400 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return value.get();
    }

    static ShadowWebView x5(WebFragment tab) {
        // The tab's current web view exposes an android.webkit.WebView through getView(); its
        // shadow records loaded URLs, evaluated scripts and registered interfaces.
        return shadowOf((android.webkit.WebView) tab.getCurrentWebView().getView());
    }

    static AppCompatActivity host(WebFragment tab, String url) {
        // The container gets a generated id because the fragment is added by view id. The
        // arguments must be set before the commit, and commitNow attaches the tab synchronously,
        // so it is live when host returns.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        Bundle args = new Bundle();
        args.putString("ext_webView_from_url", url);
        tab.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), tab).commitNow();
        return activity;
    }

    @Test
    public void tabLoadsItsUrlOnceTheUserIsBoundAndTellsThePageWhenItShowsAndHides() throws Exception {
        WebActivityTest.startSdk();
        WebFragment tab = new WebFragment();
        AppCompatActivity activity = host(tab, "https://web.example/tab.html");
        // Right after attaching, nothing has been loaded yet; the URL only loads once the user is
        // bound, and the await below gives that time.
        assertNull(x5(tab).getLastLoadedUrl());

        assertEquals("https://web.example/tab.html", await(() -> x5(tab).getLastLoadedUrl()));
        ((webview.jsbridge.WebJsBridge) x5(tab).getJavascriptInterface("QFQ")).onQfqReady();
        // This polls until the last load is a javascript: URL, because the first non-null value is
        // the page URL itself.
        assertEquals("javascript:onShow()", await(() -> {
            String url = x5(tab).getLastLoadedUrl();
            return url.startsWith("javascript") ? url : null;
        }));
        // Hiding the tab is expected to load QFQ.onHide() and showing it again onShow(), both
        // synchronously within commitNow.
        activity.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        assertEquals("javascript:QFQ.onHide()", x5(tab).getLastLoadedUrl());
        activity.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        assertEquals("javascript:onShow()", x5(tab).getLastLoadedUrl());
        assertTrue(tab.isVisible());

        // With usage-stats access ignored, checkIsAppRunning is expected to show a dialog whose
        // positive button opens a settings screen for a result. Access is switched to allowed
        // before a cancelled result comes back, and the page is expected to receive
        // onRunning('2').
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        ((QfqJsBridge) x5(tab).getJavascriptInterface("QFQ2019")).checkIsAppRunning("example.other.app", 60, "onRunning", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onRunning('2')", x5(tab).getLastLoadedUrl());

        // With back history reported, tapping back_iv is expected to go back in the web view
        // exactly once.
        x5(tab).setCanGoBack(true);
        tab.getView().findViewById(R.id.back_iv).performClick();
        assertEquals(1, x5(tab).getGoBackInvocations());
    }

    @Test
    public void stepPageSyncsTheCountPushesEachStepAndOpensSettings() throws Exception {
        Application app = Steps.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        WebActivityTest.startSdk();
        WifiWebFragment tab = new WifiWebFragment();
        AppCompatActivity activity = host(tab, "https://web.example/steps.html");
        JsBridge drqfq = (JsBridge) x5(tab).getJavascriptInterface("DRQFQ");
        // initStepCount with today's key and 600 is expected to return 600, and requestPermission
        // is expected to return 1 because the permission was granted above.
        assertEquals(600, drqfq.initStepCount(Steps.day(0), 600));
        assertEquals(1, drqfq.requestPermission("RECOGNITION"));

        // The expected 640 is 600 plus the 40 steps between the readings 5000 and 5040. It is
        // pushed through evaluateJavascript as setSetpCount with the day key.
        Steps.walk(5000);
        Steps.walk(5040);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setSetpCount(\"" + Steps.day(0) + "\", 640)", x5(tab).getLastEvaluatedJavascript());

        drqfq.gotoSetting();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QfqSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepPageGetsPlainDigitsUnderAnArabicLocale() throws Exception {
        // Arabic (Egypt) is set as the default locale, where locale-aware number formatting can
        // produce non-ASCII digits, yet the page must still get 640. The original locale is
        // restored in finally so later tests are unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            Application app = Steps.reset();
            shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
            WebActivityTest.startSdk();
            WifiWebFragment tab = new WifiWebFragment();
            host(tab, "https://web.example/steps.html");
            ((JsBridge) x5(tab).getJavascriptInterface("DRQFQ")).initStepCount(Steps.day(0), 600);
            Steps.walk(5000);
            Steps.walk(5040);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:setSetpCount(\"" + Steps.day(0) + "\", 640)", x5(tab).getLastEvaluatedJavascript());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
