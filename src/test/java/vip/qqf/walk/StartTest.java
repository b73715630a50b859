/*
 * Runs the app's start paths under Robolectric through StartApp's helpers: launch creates
 * MainActivity and the splash it starts, agreePrivacy answers the privacy screen and the
 * permission prompt, and idleUntil drives the main looper until a condition holds or time runs
 * out. The tests share StartApp's static activity and controller lists and one server per class,
 * so each test begins with launch, which clears those lists. The cases are a first launch,
 * refusing the terms, a failed load and its retry, a return from the background, and a second
 * launch.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.StartApp.activities;
import static vip.qqf.walk.StartApp.follow;
import static vip.qqf.walk.StartApp.idleUntil;
import static vip.qqf.walk.StartApp.launch;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.umeng.commonsdk.UMConfigure;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;

import app.usercenter.UserCenterViewModel;
import app.web.ui.WebFragment;
import ran4.px4.qdquwbilhaw.QfqBaseMainActivity;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import ran4.px4.qdquwbilhaw.splash.QfqPrivacyActivity;
import ran4.px4.qdquwbilhaw.splash.QfqSplashActivity;
import vip.qqf.walk.ex.ExWalkCountNoticeActivity;

/** One test per job of the start, each from a fresh app against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts the server once for the whole class; StartApp keeps it in its static field, where the
     * helpers and stopServer read it.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /**
     * Index 0 is the MainActivity that launch created first, so this only means something after
     * launch in the same test; pages in the pager mark the main screen as built.
     */
    static boolean mainReady() {
        return ((QfqBaseMainActivity) activities.get(0)).pager.getPageSize() > 0;
    }

    @Test
    public void firstLaunchShowsPrivacyThenSplashProgressThenLogsInToTheMainScreen() {
        Activity splash = launch();
        assertTrue(splash instanceof QfqSplashActivity);
        StartApp.agreePrivacy(splash);
        // Index 2 is the privacy screen because launch added MainActivity at 0 and the splash at
        // 1, and agreePrivacy's follow added the privacy screen next.
        assertTrue(activities.get(2) instanceof QfqPrivacyActivity);
        TextView status = splash.findViewById(R.id.tv_status);
        // Waits at most 5 s (50 looper steps) for the progress text; the match below then needs a
        // whole-number percent right after it, e.g. the text ending in 37%.
        idleUntil(() -> status.getText().toString().startsWith("正在计算步数…"), 5);
        assertTrue(status.getText().toString().matches("正在计算步数…\\d+%"));
        // The splash finishing together with a filled pager marks the hand-over to the main
        // screen; 60 s bounds the wait for the login replies.
        idleUntil(() -> mainReady() && splash.isFinishing(), 60);
        assertTrue(splash.isFinishing());
        assertNotNull(UserCenterViewModel.getInstance().getCurrentUser());
        assertTrue(mainReady());
        assertEquals("host-umeng-appkey", UMConfigure.appKey); // analytics started with the manifest's key
        assertEquals("official", UMConfigure.channel);
    }

    @Test
    public void refusingThePrivacyTermsExitsTheApp() {
        Activity splash = launch();
        Activity privacy = follow();
        privacy.findViewById(R.id.tv_negative).performClick();
        privacy.findViewById(R.id.tv_exit_app).performClick();
        StartApp.returnResult(privacy, splash);
        // One 100 ms looper step lets the work posted by the refusal run before the finishing
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        assertTrue(activities.get(0).isFinishing());
        // After a refusal the privacy screen still counts as not shown, so the next launch would
        // ask again.
        assertFalse(QfqPrivacyActivity.hasShownPrivacy(splash));
    }

    @Test
    public void aFailedLoadShowsTheRetryTextAndATapRetries() throws IOException {
        // Keeps the working proxy port so it can be put back before the retry.
        String port = System.getProperty("http.proxyPort");
        // Binds a free port and closes it when the try ends, so the app's proxy points at a port
        // nothing listens on and its requests fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Activity splash = launch();
        StartApp.agreePrivacy(splash);
        TextView status = splash.findViewById(R.id.tv_status);
        // Allows up to 120 s, in 100 ms looper steps, for the failure text to appear.
        idleUntil(() -> "加载失败，点击重试".equals(status.getText().toString()), 120);
        assertEquals("加载失败，点击重试", status.getText().toString());
        // The port goes back before the tap, so the retried load reaches the server.
        System.setProperty("http.proxyPort", port);
        // The progress container is what takes the retry tap, not the status text itself.
        splash.findViewById(R.id.ll_progress_container).performClick();
        idleUntil(() -> mainReady() && splash.isFinishing(), 60);
        assertTrue(mainReady());
    }

    @Test
    @Config(instrumentedPackages = "ran4.px4.qdquwbilhaw.splash") // its System.nanoTime follows the test clock
    public void returningFromTheBackgroundShowsTheSplashUnlessTheTopActivityIsWhiteListed() {
        Activity splash = launch();
        StartApp.agreePrivacy(splash);
        idleUntil(() -> mainReady() && splash.isFinishing(), 60);
        // Empties the queue of started activities, so the intent read after the return is one
        // started by the return.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(QfqManager.isLoggedIn()); // in the foreground: the evening notice waits (NoticeScheduler)

        // Opens the walk tab first so its web view is there to be told about the move to the
        // background.
        WebFragment walk = UserScreensTest.openTab((QfqBaseMainActivity) StartApp.controllers.get(0).get(), "qfq_web_walk", WebFragment.class);
        // With MainActivity as the task's activity the return is not white-listed, so a splash is
        // expected.
        Intent next = backgroundAndReturn(MainActivity.class.getName()).getNextStartedActivity();
        // the walk page heard that the app went to the background
        assertEquals("javascript:QFQ2019.onQFQInBackground()",
                shadowOf((android.webkit.WebView) walk.getCurrentWebView().getView()).getLastLoadedUrl());
        assertEquals(QfqSplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash2", next.getStringExtra("code"));
        // With ExWalkCountNoticeActivity as the task's activity nothing starts on return: the
        // white-listed case.
        assertNull(backgroundAndReturn(ExWalkCountNoticeActivity.class.getName()).getNextStartedActivity());
    }

    /** Sends MainActivity to the background for 31 s with the given activity on top, then back. */
    static ShadowApplication backgroundAndReturn(String topActivity) {
        // Controller 0 belongs to MainActivity; the splash has already finished by this point.
        ActivityController<? extends Activity> main = StartApp.controllers.get(0);
        main.pause().stop();
        // the process stop comes 700 ms later; idleFor moves the clock before it runs what is due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(QfqManager.isLoggedIn()); // androidx's process lifecycle stopped too: the notice may show
        // Keeps the app in the background for 31 s of test clock, which the splash package reads
        // through System.nanoTime as set by the test's Config.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Builds one running task whose base intent names topActivity, so code asking
        // ActivityManager for the app's tasks sees that activity as the task's.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseIntent = new Intent().setClassName(RuntimeEnvironment.getApplication(), topActivity);
        info.isRunning = true;
        info.numActivities = 1;
        shadowOf(task).setTaskInfo(info);
        shadowOf(am).setAppTasks(Collections.singletonList(task));
        // Restart and resume bring MainActivity back to the foreground, where the return is
        // handled.
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Hands back the application's shadow so the caller can read the activity started on
        // return.
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSecondLaunchSkipsThePrivacyScreen() {
        Activity splash = launch();
        StartApp.agreePrivacy(splash);
        idleUntil(() -> mainReady() && splash.isFinishing(), 60);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // the first main screen is already signed in, so the new one shows its award dialog too
        StartApp.start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // follow with a type skips intents for other activities, such as the award dialog, until
        // it reaches the splash.
        Activity second = StartApp.follow(QfqSplashActivity.class);
        // Nothing is queued after the splash, so the second launch opens no privacy screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idleUntil(() -> second.isFinishing(), 60);
        assertTrue(second.isFinishing());
    }
}
