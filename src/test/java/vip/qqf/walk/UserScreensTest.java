/*
 * Opens the user-facing screens as the app does and checks them against the test server: the mine,
 * settings and about tabs, the settings and info activities, the scheme entry, and WeChat's
 * callbacks. openMain brings the app through launch, agreePrivacy and the splash to a main screen
 * with tabs and empties the queue of started activities, so later reads of that queue through
 * openedPages and nextStarted see only what a test's taps started. openTab, tapRow and tap drive
 * views by hand; several tests build activities directly with Robolectric instead of reaching them
 * from the main screen.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.StartApp.activities;
import static vip.qqf.walk.StartApp.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import analytics.AdUtils;
import app.usercenter.MenuItem;
import app.usercenter.UserAccountFragment;
import app.usercenter.UserCenterBaseFragment;
import app.usercenter.UserCenterFragment;
import app.usercenter.UserCenterViewModel;
import ran4.px4.qdquwbilhaw.QfqBaseMainActivity;
import ran4.px4.qdquwbilhaw.info.QfqInfoActivity;
import ran4.px4.qdquwbilhaw.info.lib.JsonRecyclerView;
import ran4.px4.qdquwbilhaw.info.lib.view.JsonItemView;
import ran4.px4.qdquwbilhaw.scheme.QfqSchemeActivity;
import ran4.px4.qdquwbilhaw.settings.QfqSettingsActivity;
import ran4.px4.qdquwbilhaw.storage.QfqExtModel;
import ran4.px4.qdquwbilhaw.wx.WXEntryActivity;
import vipc.util.SpUtils;
import wechat.auth.WxAuthHelper;

/** The user screens, each opened as the app opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /**
     * Shorthand for the application Robolectric created for the current test.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app through the splash to the main screen with its tabs. */
    static QfqBaseMainActivity openMain() {
        Activity splash = StartApp.launch();
        StartApp.agreePrivacy(splash);
        QfqBaseMainActivity main = (QfqBaseMainActivity) activities.get(0);
        idleUntil(() -> main.pager.getPageSize() > 0 && splash.isFinishing(), 60);
        // Clears what the start queued so the test's later queue reads see only its own taps.
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /** Selects the tab of the module and returns its fragment. */
    static <T extends Fragment> T openTab(QfqBaseMainActivity main, String module, Class<T> type) {
        // Asks the main screen for the named page, then runs the looper 100 ms so the fragment is
        // attached before the search.
        main.openNamedPage(module);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Returns the first attached fragment of the requested type; with none the test fails with
        // the module named.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getName() + " for " + module);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects the items' keys in list order, so indexOf on the result gives a row's adapter
     * position.
     */
    static List<String> keys(List<MenuItem> items) {
        List<String> keys = new ArrayList<>();
        for (MenuItem item : items) keys.add(item.key);
        return keys;
    }

    /** Binds the menu row with this key and taps it. */
    static void tapRow(UserCenterBaseFragment f, String key) {
        int index = keys(f.dataList).indexOf(key);
        RecyclerView list = f.rootView.findViewById(R.id.recyclerView);
        // The list is not laid out, so one holder of view type 0 is created and bound at the row's
        // position by hand before the click.
        BaseViewHolder holder = f.adapter.createViewHolder(list, 0);
        f.adapter.bindViewHolder(holder, index);
        holder.itemView.performClick();
    }

    /** The web pages opened since the last call, by URL, in the order they opened. */
    static List<String> openedPages() {
        List<String> urls = new ArrayList<>();
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            // Each entry is the short class name, a space and the URL extra; for
            // QfqCommonWebActivity, outside the app's package, the short name is the full name, as
            // the expected lists show.
            urls.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("ext_webView_from_url"));
        }
        Collections.reverse(urls); // Robolectric hands the newest first
        return urls;
    }

    static String nextStarted() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Null when nothing was started, otherwise the full class name of the newest started
        // activity.
        return next == null ? null : next.getComponent().getClassName();
    }

    static void tap(View view, int times) {
        for (int i = 0; i < times; i++) view.performClick();
    }

    @Test
    public void mineTabShowsTheServerCoinsAndTasksAndItsWithdrawButtonOpensTheWallet() {
        QfqBaseMainActivity main = openMain();
        // Marks a package as installed before the tab loads its task rows, which the two-row check
        // below depends on.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "example.recommended.app";
        shadowOf(app().getPackageManager()).installPackage(installed);
        UserCenterFragment f = openTab(main, "QFQ_MINE", UserCenterFragment.class);
        LinearLayout tasks = f.rootView.findViewById(R.id.taskPnl);
        // Waits up to 30 s for both the withdraw model's ext and at least one task row.
        idleUntil(() -> UserCenterViewModel.getInstance().getWithdrawModel().ext != null && tasks.getChildCount() > 0, 30);

        QfqExtModel ext = UserCenterViewModel.getInstance().getWithdrawModel().ext;
        // The header texts are built from ext, e.g. a cash of 1.5 must show as 约1.5元.
        assertEquals(String.valueOf(ext.getCoin()), text(f.rootView, R.id.totalBeanTv));
        assertEquals("约" + ext.getCash() + "元", text(f.rootView, R.id.moneyTv));
        assertEquals("今日获得" + ext.getToday() + "金币", text(f.rootView, R.id.dailyBeanTv));
        // two of the server's rows: the H5 task and the download of the app that is not installed
        assertEquals(2, tasks.getChildCount());
        assertEquals("立即查看", text(tasks.getChildAt(0), R.id.moreTv));
        assertEquals("新品试玩", text(tasks.getChildAt(1), R.id.titleTv));
        assertEquals("下载领取", text(tasks.getChildAt(1), R.id.moreTv));
        assertEquals(View.GONE, f.rootView.findViewById(R.id.iconIv).getVisibility());

        f.rootView.findViewById(R.id.withdrawBtn).performClick();
        // A condition that never holds runs the looper the full second: 10 steps of 100 ms.
        idleUntil(() -> false, 1);
        String wallet = String.valueOf(openedPages());
        // The wallet may open as a dialog activity or as a page whose URL ends in cashout, and
        // either passes; on failure the message shows the opened list.
        assertTrue(wallet, wallet.contains("QfqWalletDialog") || wallet.endsWith("cashout]"));
    }

    @Test
    public void menuRowsOpenTheirPagesAndSevenQuickVersionTapsOpenTheDebugPage() {
        QfqBaseMainActivity main = openMain();
        UserCenterFragment f = openTab(main, "QFQ_MINE", UserCenterFragment.class);
        assertTrue(keys(f.dataList).containsAll(Arrays.asList("person", "withdraw", "feedback", "privacy", "agreement", "version")));
        // The menu's version row shows V1.0.0, while the about and settings screens show v1.0.0.
        assertEquals("V1.0.0", f.dataList.get(keys(f.dataList).indexOf("version")).desc);

        tapRow(f, "feedback");
        tapRow(f, "withdraw");
        // The two pages open in tap order, each at the base URL plus its path.
        assertEquals(Arrays.asList("ran4.px4.qdquwbilhaw.web.QfqCommonWebActivity " + app.util2.ApiUrls.BASE_URL + "feedback",
                "ran4.px4.qdquwbilhaw.web.QfqCommonWebActivity " + app.util2.ApiUrls.BASE_URL + "cashout/list"), openedPages());

        // Seven taps on the version row open the debug page.
        for (int i = 0; i < 7; i++) tapRow(f, "version");
        assertTrue(String.valueOf(openedPages()).contains(app.util2.ApiUrls.BASE_URL + "debug"));
        // Six further taps open no debug page, so after opening it needs a full run of taps again.
        for (int i = 0; i < 6; i++) tapRow(f, "version");
        assertFalse(String.valueOf(openedPages()).contains("debug"));

        // the new user center (template ext useNewUserCenter) opens the settings from its row
        UserAccountFragment account = new UserAccountFragment();
        // commitNow attaches the fragment at once, so its list view and adapter exist on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(account, null).commitNow();
        UserAccountFragment.SettingsAdapter rows = (UserAccountFragment.SettingsAdapter) account.listView.getAdapter();
        UserAccountFragment.SettingViewHolder row = rows.createViewHolder(account.listView, 0);
        rows.bindViewHolder(row, keys(rows.items).indexOf("settings"));
        row.itemView.performClick();
        assertEquals(QfqSettingsActivity.class.getName(), nextStarted());
    }

    @Test
    public void settingsTabUsesTheDefaultAdCodesAndFifteenLogoTapsOpenTheInfoPage() {
        QfqBaseMainActivity main = openMain();
        app.about2.AboutFragment f = openTab(main, "QFQ_SETTING", app.about2.AboutFragment.class);
        assertEquals("usercenter_feed", f.feedAdCode);
        assertEquals("usercenter_interaction", f.interactionAdCode);
        // The dialog ad gap defaults to 60 000 ms.
        assertEquals(60_000, f.dialogAdGapTime);
        assertEquals("version", f.dataList.get(0).key);

        // Fourteen logo taps start nothing; the fifteenth opens the info page.
        tap(f.rootView.findViewById(R.id.iv_logo), 14);
        assertNull(nextStarted());
        tap(f.rootView.findViewById(R.id.iv_logo), 1);
        assertEquals(QfqInfoActivity.class.getName(), nextStarted());
    }

    @Test
    public void aboutTabShowsTheVersionAndOpensThePrivacyPage() {
        QfqBaseMainActivity main = openMain();
        app.about.AboutFragment f = openTab(main, "native_about_us", app.about.AboutFragment.class);
        assertEquals("v1.0.0", text(f.requireView(), R.id.tv_version));
        f.requireView().findViewById(R.id.ll_privacy).performClick();
        assertEquals(Arrays.asList("ran4.px4.qdquwbilhaw.web.QfqCommonWebActivity " + app.util2.ApiUrls.BASE_URL + "privacy"), openedPages());
    }

    @Test
    public void settingsActivityShowsTheVersionAndItsSwitchTurnsTheSplashOff() {
        // Built directly rather than from the main screen.
        QfqSettingsActivity settings = Robolectric.buildActivity(QfqSettingsActivity.class).setup().get();
        assertEquals("v1.0.0", text(settings.getWindow().getDecorView(), R.id.tv_version));
        CheckBox splashSwitch = settings.findViewById(R.id.cb_switch);
        // The splash switch starts checked; one click turns AdUtils support off.
        assertTrue(splashSwitch.isChecked());
        splashSwitch.performClick();
        assertFalse(AdUtils.isSupported());
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
        // the next launch goes on to the main screen without a splash ad
        Activity splash = StartApp.launch();
        StartApp.agreePrivacy(splash);
        // Waits only for the splash to finish, since with no splash ad nothing is shown in its
        // container.
        idleUntil(() -> splash.isFinishing(), 60);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
    }

    @Test
    public void infoPageShowsTheAppAndTheTemplateAndCopiesATappedValue() {
        // Brings the main screen up first; its return value is not used.
        openMain();
        QfqInfoActivity info = Robolectric.buildActivity(QfqInfoActivity.class).setup().get();
        assertTrue(text(info.getWindow().getDecorView(), R.id.tv_app_info).contains("packageName: " + info.getPackageName()));

        JsonRecyclerView template = info.findViewById(R.id.rv_template_info);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) template.getAdapter();
        int rows = adapter.getItemCount();
        assertTrue(rows > 0);
        // One holder is rebound to each row in turn; scalar rows copy their value to the
        // clipboard, and the first object or array row is tapped, checked for unfolding, and ends
        // the test.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(template, 0);
        for (int i = 0; i < rows; i++) {
            adapter.bindViewHolder(holder, i);
            String value = ((JsonItemView) holder.itemView).getRightText().toString();
            if (value.startsWith("{") || value.startsWith("[")) {
                holder.itemView.performClick();
                // an object or array row unfolds instead of copying
                assertTrue(adapter.getItemCount() > rows);
                return;
            }
            holder.itemView.performClick();
            ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(value, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void schemeIntentWithThePackageActionReachesTheMainScreen() {
        // An intent whose action is the package name, carrying code splash, must resolve to
        // QfqSchemeActivity alone.
        Intent link = new Intent(app().getPackageName()).putExtra("code", "splash");
        assertEquals(QfqSchemeActivity.class.getName(),
                app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(1, app().getPackageManager().queryIntentActivities(link, 0).size()); // no chooser
        Activity scheme = Robolectric.buildActivity(QfqSchemeActivity.class, link).setup().get();
        // The scheme activity finishes itself and passes the code on to MainActivity.
        assertTrue(scheme.isFinishing());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("code"));
    }

    @Test
    public void weChatAnswersLogInShareAndReturnFromTheMiniProgram() {
        openMain();
        // the served SDK reports WeChat as not installed
        assertNull(WxAuthHelper.getApi(app(), "wx-app"));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // errCode 0 with a code is a successful login; the openid is saved once the server
        // answers, within 30 s.
        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = 0;
        login.code = "wx-code-1";
        entry.onResp(login);
        assertTrue(entry.isFinishing());
        idleUntil(() -> SpUtils.getString2(app(), "login_wx_openid") != null, 30);
        assertNotNull(SpUtils.getString2(app(), "login_wx_openid"));

        // A one-element array lets the anonymous receiver write the result; -1 means nothing
        // arrived.
        int[] shared = {-1};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shared[0] = intent.getIntExtra("SHARE_RESULT", -1);
            }
        }, new IntentFilter("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE"));
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        // errCode -2 is the SDK's user-cancel code; the app broadcasts it locally with
        // SHARE_RESULT 0.
        share.errCode = -2;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(share);
        idleUntil(() -> shared[0] != -1, 1);
        assertEquals(0, shared[0]);

        // Clears the queue so the next started intent is the one from the mini program's return.
        shadowOf(app()).clearNextStartedActivities();
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(new WXLaunchMiniProgram.Resp());
        Intent back = shadowOf(app()).getNextStartedActivity();
        // The return intent uses the package name as its action, the same route into
        // QfqSchemeActivity as the scheme test.
        assertEquals(app().getPackageName(), back.getAction());
        assertEquals(QfqSchemeActivity.class.getName(), app().getPackageManager().resolveActivity(back, 0).activityInfo.name);
    }
}
