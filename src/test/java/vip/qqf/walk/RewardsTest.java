/*
 * Drives the reward, check-in, wallet and withdraw screens under Robolectric, starting the server
 * from StartApp before each test. Each test opens the app through the splash and follows the
 * activities the app starts. find drains started intents from the application shadow into the
 * started list, intentOf matches them by class, and StartApp.start turns them into activities as
 * the system would. Calendar writes go to DeviceCalendar, registered for the calendar authority
 * before each test. Coins are read from UserCenterViewModel. Two tests point the proxy port at the
 * one-reply server from answerAll, to feed the wallet and detail screens replies the main server
 * does not give.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.StartApp.activities;
import static vip.qqf.walk.StartApp.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.sdk.util.CalendarUtils;
import app.usercenter.ApiUrls;
import app.usercenter.UserCenterViewModel;
import app.withdraw.WithdrawManager;
import ran4.px4.qdquwbilhaw.QfqBaseMainActivity;
import ran4.px4.qdquwbilhaw.reward.QfqCheckInRewardV2Dialog;
import ran4.px4.qdquwbilhaw.reward.QfqNewcomerRewardV2Dialog;
import ran4.px4.qdquwbilhaw.reward.QfqRewardV2Dialog;
import ran4.px4.qdquwbilhaw.reward.QfqWalletDialog;
import ran4.px4.qdquwbilhaw.reward.QfqWalletPacketDialog;
import ran4.px4.qdquwbilhaw.reward.QfqWithdrawHelpDialog;
import ran4.px4.qdquwbilhaw.reward.QfqWithdrawDetailActivity;
import ran4.px4.qdquwbilhaw.reward.QfqWithdrawTipsDialog;
import ran4.px4.qdquwbilhaw.reward.QfqWithdrawVerifyDialog;
import ran4.px4.qdquwbilhaw.reward.QfqWithdrawVideoTipsActivity;
import ran4.px4.qdquwbilhaw.storage.QfqWithdrawListModel;
import ran4.px4.qdquwbilhaw.user.QfqCheckInDialog;
import ran4.px4.qdquwbilhaw.user.QfqCheckInPacketDialog;
import ran4.px4.qdquwbilhaw.user.QfqNewcomerRewardDialog;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;
import ran4.px4.qdquwbilhaw.view.QfqFloatPackageDialog;
import ran4.px4.qdquwbilhaw.view.QfqFloatPacketView;
import ran4.px4.qdquwbilhaw.web.QfqCommonWebActivity;
import ran9.ys9.ahvhkq.tool.activity.pop.QfqPopActivity;

/** The reward dialogs, opened as the app opens them, against the backend stand-in (a new user each test). */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    /**
     * Every intent drained from the shadow queue, kept until an intentOf call removes it; the
     * queue hands out each intent only once, so intents not yet asked for must be kept here.
     */
    private final List<Intent> started = new ArrayList<>();
    /**
     * Set by openMain; tests that read the main screen must call it first.
     */
    private QfqBaseMainActivity main;

    @Before
    public void startServer() throws IOException {
        StartApp.startServer();
        // Registered before every test, so dialogs that write reminders find a calendar provider;
        // remindersGoIntoTheDevicesCalendar registers PhoneCalendar over it.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    /** The device's calendar (Robolectric has none): rows per table, each insert answers its row's URI. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Insert counts keyed by URI path, so the query part of a URI does not split the count.
         */
        final Map<String, Integer> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Counts the insert for its path and answers that count as the new row id, on the URI
            // with its query removed: the first insert into a path gives id 1, the next id 2.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.merge(uri.getPath(), 1, Integer::sum));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID});
            // Lists ids 1 up to the path's count only when there is no selection; any filtered
            // query gets an empty cursor.
            for (int id = 1; selection == null && id <= rows.getOrDefault(uri.getPath(), 0); id++) cursor.addRow(new Object[]{id});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups answer null, and delete and update below change nothing and report 0
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void stopServer() {
        StartApp.stopServer();
        // The second server exists only in tests that called answerAll.
        if (other != null) other.stop(0);
    }

    private HttpServer other;
    /**
     * Replies sent by the answerAll server, counted after each exchange is closed, so a test can
     * wait until the app has been answered.
     */
    private final AtomicInteger answered = new AtomicInteger();

    /** A backend that gives every request this reply (the proxy points at it from now on). */
    private void answerAll(String reply) throws IOException {
        // Port 0 lets the system pick a free loopback port; a backlog of 0 leaves the queue length
        // to the system default.
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context "/" matches every path, so the one reply answers any request.
        other.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            answered.incrementAndGet();
        });
        other.start();
        // Only the proxy port is changed; the http.proxyHost property is left as it was.
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app through the splash to the main screen, which runs the award check. */
    QfqBaseMainActivity openMain() {
        Activity splash = StartApp.launch();
        StartApp.agreePrivacy(splash);
        // Index 0 of StartApp's activity list is cast to the main screen, so the order of that
        // list matters here.
        main = (QfqBaseMainActivity) activities.get(0);
        // Waits up to 60 s until the pager has pages and the splash is finishing; before both
        // hold, the main screen's tabs may not exist.
        idleUntil(() -> main.pager.getPageSize() > 0 && splash.isFinishing(), 60);
        return main;
    }

    /** Waits for the app to start an activity of this type and returns its intent. */
    Intent intentOf(Class<? extends Activity> type, int seconds) {
        idleUntil(() -> find(type) != null, seconds);
        Intent intent = find(type);
        assertNotNull(type.getSimpleName() + " not started", intent);
        // Removing the returned intent lets a later call for the same class find the next one, as
        // in checkInPaysOnceADay where two QfqPopActivity intents follow each other.
        started.remove(intent);
        return intent;
    }

    private Intent find(Class<? extends Activity> type) {
        // getNextStartedActivity removes what it returns, so every queued intent is moved into
        // started before the search.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) started.add(i);
        for (Intent i : started) {
            // Intents without an explicit component are skipped; matching is by class name only.
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Creates the activity the app started (the OS's part). */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Class<T> type) {
        // Waits up to 30 s for the intent, then creates the activity from it as the system would.
        return (T) StartApp.start(intentOf(type, 30));
    }

    /** A request of the app's network layer as the dialogs make it; returns its model. */
    static JSONObject call(String base, String path, Object... params) {
        QfqHttpUtil request = QfqHttpUtil.getOf(base, path);
        // params alternate name and value, so an odd count throws on the missing value, and each
        // name must be a String.
        for (int i = 0; i < params.length; i += 2) request.addParam((String) params[i], params[i + 1]);
        List<JSONObject> models = new ArrayList<>();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        boolean[] done = {false};
        request.execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject model) {
                models.add(model);
            }

            @Override
            public void onFinish(boolean ok) {
                done[0] = true;
            }
        });
        // The wait is on onFinish, not onSuccess, so a failed request also ends it and the method
        // then returns null.
        idleUntil(() -> done[0], 30);
        return models.isEmpty() ? null : models.get(0);
    }

    static void firstAward() {
        // A failed first-award request returns null and fails here.
        assertNotNull(call(WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/first-award"));
    }

    static int coin() {
        return UserCenterViewModel.getInstance().getCoin();
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null", so comparisons fail by value instead
        // of with a NullPointerException.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Grants what the activity last asked for and hands it the answer. */
    static void grant(Activity a) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertNotNull(request);
        // The permissions are granted at the application before the activity is called back, so
        // checks made inside the callback already see them as held.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Every requested permission is reported granted, in the request's own order.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Job 1: no first award → newcomer dialog; then not signed → check-in dialog; then the wallet guide; the pendant. */
    @Test
    public void awardCheckChoosesTheDialogAndTheListShowsThePendant() {
        openMain();
        intentOf(QfqNewcomerRewardV2Dialog.class, 30);
        // The wallet icon may appear after the dialog is started, so it is waited for rather than
        // read at once.
        idleUntil(() -> main.findViewById(R.id.iv_wallet).getVisibility() == View.VISIBLE, 30);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_wallet).getVisibility());

        // Once the first award is paid, the same award check must choose the check-in dialog
        // instead.
        firstAward();
        WithdrawManager.checkAwardAndShow(main);
        intentOf(QfqCheckInRewardV2Dialog.class, 30);

        // After sign-award, with the guide step set below, the check must choose the wallet
        // dialog.
        assertNotNull(call(WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/sign-award", "adcode", "test"));
        MMKV.defaultMMKV().encode("GUIDE_STEP_COUNT", 1); // the guide's first step, as on a fresh install
        WithdrawManager.checkAwardAndShow(main);
        // The STATISTICS extra must carry the source text used for this automatic opening.
        assertEquals("自动弹出", intentOf(QfqWalletDialog.class, 30).getStringExtra("STATISTICS"));
    }

    /** Job 2: newcomer dialog → full-screen video → first-award → reward dialog with the coins, calendar reminders. */
    @Test
    public void newcomerRewardPaysTheFirstAwardAndWritesReminders() {
        openMain();
        QfqNewcomerRewardV2Dialog newcomer = open(QfqNewcomerRewardV2Dialog.class);
        // The wait below allows 60 s for the video and request chain started by this tap.
        click(newcomer, R.id.tv_get_reward);
        Intent rewardIntent = intentOf(QfqRewardV2Dialog.class, 60);
        assertEquals(3000, rewardIntent.getIntExtra("REWARD_COUNT", 0));
        // The balance must already hold the 3000 from the reward intent before the reward dialog
        // is even created.
        assertEquals(3000, coin());
        assertTrue(newcomer.isFinishing());

        // The reward dialog is created only now, so the permission request and calendar writes
        // below belong to it.
        QfqRewardV2Dialog reward = (QfqRewardV2Dialog) StartApp.start(rewardIntent);
        // grant answers the dialog's permission request; the event inserts are awaited only after
        // it.
        grant(reward);
        // Seven Events inserts are expected, and the equality check after the wait also catches
        // more than seven.
        idleUntil(() -> events() >= 7, 30);
        assertEquals(7, events());
        // The reward text is read only once the dialog's animationDone flag is set.
        idleUntil(() -> reward.animationDone, 10);
        assertEquals("3000", text(reward, R.id.tv_reward));
        reward.okButton.performClick();
        // not signed in yet: the check-in dialog comes next
        intentOf(QfqCheckInRewardV2Dialog.class, 10);
    }

    /** A phone whose own calendar is row 5: the reminders go into it. */
    @Test
    public void remindersGoIntoTheDevicesCalendar() {
        // Registers PhoneCalendar for the same authority, replacing the DeviceCalendar registered
        // before the test.
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        assertTrue(CalendarUtils.addEvent(app(), "步数奖励", "步数奖励", 0, 0, ""));
        ContentValues event = null;
        // Keeps the last insert whose URI is exactly the Events URI; if none matches, event stays
        // null and the check below throws.
        for (ShadowContentResolver.InsertStatement s : shadowOf(app().getContentResolver()).getInsertStatements()) {
            if (s.getUri().equals(CalendarContract.Events.CONTENT_URI)) event = s.getContentValues();
        }
        // The event must go to calendar 5, the only row PhoneCalendar answers for the calendars
        // table.
        assertEquals(Integer.valueOf(5), event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
    }

    /**
     * Answers one calendar row with id 5 for the Calendars path; every other path keeps
     * DeviceCalendar's counting.
     */
    public static class PhoneCalendar extends DeviceCalendar {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!uri.getPath().equals(CalendarContract.Calendars.CONTENT_URI.getPath())) return super.query(uri, projection, selection, args, order);
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID});
            cursor.addRow(new Object[]{5});
            return cursor;
        }
    }

    /**
     * Counts inserts whose URI begins with the Events URI, so event URIs carrying an id or query
     * parameters still count, while inserts under other tables do not.
     */
    private static int events() {
        int n = 0;
        for (ShadowContentResolver.InsertStatement s : shadowOf(app().getContentResolver()).getInsertStatements()) {
            if (s.getUri().toString().startsWith(CalendarContract.Events.CONTENT_URI.toString())) n++;
        }
        return n;
    }

    /** Job 3: the home-setting newcomer dialog, check-in V2 (video → sign-award), the home-setting check-in dialog
     *  (normal check-in, doubling through a reward video and Charge/MultipleDo), refused the same day. */
    @Test
    public void checkInPaysOnceADay() {
        openMain();
        // Loading the home setting is what opens the legacy newcomer dialog here.
        UserCenterViewModel.getInstance().loadHomeSetting(main, 9);
        QfqNewcomerRewardDialog legacy = open(QfqNewcomerRewardDialog.class);
        assertEquals("3000金币", text(legacy, R.id.tv_content));
        click(legacy, R.id.ll_action);
        // The dialog's result intent carries the amount as a float extra named count.
        assertEquals(3000f, shadowOf(legacy).getResultIntent().getFloatExtra("count", 0), 0);

        firstAward();
        WithdrawManager.checkAwardAndShow(main);
        QfqCheckInRewardV2Dialog signIn = open(QfqCheckInRewardV2Dialog.class);
        click(signIn, R.id.iv_get_reward);
        // Check-in V2 pays 500, so with the 3000 first award the balance becomes 3500.
        assertEquals(500, intentOf(QfqRewardV2Dialog.class, 60).getIntExtra("REWARD_COUNT", 0));
        assertEquals(3500, coin());

        // A second home-setting load, now after the first award and sign-in, opens the
        // home-setting check-in dialog.
        UserCenterViewModel.getInstance().loadHomeSetting(main, 9);
        QfqCheckInDialog checkIn = open(QfqCheckInDialog.class);
        assertEquals("可领1次", text(checkIn, R.id.tv_day1_state));
        assertEquals("100", text(checkIn, R.id.tv_day1_coin));
        // Called directly with 7, so the seventh cell's view is checked without seven real days.
        checkIn.refreshDayStates(7); // the seventh day in a row: its cell animates like the others
        assertEquals(View.VISIBLE, checkIn.lvDay7.getVisibility());
        checkIn.btnNormal.performClick();
        // coinDesc is filled after the normal check-in's reply; 3500 + 50 gives the 3550 it must
        // start with.
        idleUntil(() -> checkIn.coinDesc != null, 30);
        assertTrue(checkIn.coinDesc, checkIn.coinDesc.startsWith("3550≈"));
        // the reward pop's "double" button: a reward video, then Charge/MultipleDo pays the check-in twice more
        Activity pop = open(QfqPopActivity.class);
        assertTrue(text(pop, R.id.qfq_pop_reward_tv).contains("50"));
        click(pop, R.id.qfq_pop_top_btn);
        // After the video the second pop must show 100, twice the 50; it may take up to 90 s to be
        // started.
        assertTrue(text(StartApp.start(intentOf(QfqPopActivity.class, 90)), R.id.qfq_pop_reward_tv).contains("100"));
        call(ApiUrls.getV2Url(), "Home/GetCheckinSetting");
        // 3550 + 100 = 3650 once the doubled payment is in.
        assertEquals(3650, coin());

        // the red-packet check-in the same day is refused by the server
        Activity packet = StartApp.start(new Intent(app(), QfqCheckInPacketDialog.class));
        // The packet dialog finishes by itself after the refusal, and the balance stays at 3650.
        idleUntil(packet::isFinishing, 30);
        assertEquals("今天已经签到过了，明天再来吧", toast());
        assertEquals(3650, coin());
    }

    /** Job 4: wallet tiers, WeChat not bound, balance check, captcha (wrong, then right), video tips, withdraw, detail. */
    @Test
    public void walletWithdrawsAfterTheCaptchaAndTheBalanceFalls() {
        openMain();
        firstAward();
        WithdrawManager.showWalletDialog(main, "挂件");
        QfqWalletDialog wallet = open(QfqWalletDialog.class);
        RecyclerView tiers = wallet.findViewById(R.id.rv_list);
        // All four withdraw tiers must be bound before any is tapped; the balance shown is the
        // 3000 first award.
        idleUntil(() -> tiers.getChildCount() == 4, 30);
        assertEquals("3000", text(wallet, R.id.tv_money));

        // The first tap, before the account is bound, must end in the toast checked on the next
        // line.
        tapTier(tiers, 0);
        assertEquals("没有安装微信", toast());
        // Binds the account on the server, then reloads the withdraw list so the wallet's bound
        // flag can turn true.
        assertNotNull(call(ApiUrls.getMainUrl(), "share/bindwechat", "openId", "open-1", "unionId", "union-1"));
        WithdrawManager.loadWithdrawList();
        idleUntil(() -> wallet.wechatBound, 30);
        // Once bound, tier 1 is refused with the balance toast, while tier 0 goes on to the
        // captcha.
        tapTier(tiers, 1);
        assertEquals("您账户金币余额不足", toast());

        tapTier(tiers, 0);
        QfqWithdrawVerifyDialog verify = open(QfqWithdrawVerifyDialog.class);
        // The code can only be read from the SVG once it has arrived.
        idleUntil(() -> verify.svgContent != null, 30);
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText("0000");
        click(verify, R.id.tv_ok);
        // The wait needs the error toast, an SVG and no load in progress, so the code typed next
        // is read from the SVG the dialog then holds.
        idleUntil(() -> "验证码错误".equals(toast()) && verify.svgContent != null && !verify.loading, 30);
        assertEquals("验证码错误", toast());
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText(captcha(verify.svgContent));
        click(verify, R.id.tv_ok);
        idleUntil(verify::isFinishing, 30);
        // A right code finishes the dialog with RESULT_OK, which returnResult hands to the wallet.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        StartApp.returnResult(verify, wallet);

        QfqWithdrawVideoTipsActivity tips = open(QfqWithdrawVideoTipsActivity.class);
        // The tips screen closes by itself within 10 s, and its result is passed back to the
        // wallet before the balance is watched.
        idleUntil(tips::isFinishing, 10);
        StartApp.returnResult(tips, wallet);
        // The whole 3000 is withdrawn, so the balance falls to 0.
        idleUntil(() -> coin() == 0, 60);
        assertEquals(0, coin());
        assertEquals("提现0.3元成功，微信稍后到账", toast());

        click(wallet, R.id.iv_help);
        open(QfqWithdrawHelpDialog.class);
        click(wallet, R.id.iv_detail);
        QfqWithdrawDetailActivity detail = open(QfqWithdrawDetailActivity.class);
        RecyclerView records = detail.findViewById(R.id.rv_list);
        // One record, for the single withdraw made above.
        idleUntil(() -> records.getAdapter() != null && records.getChildCount() == 1, 30);
        assertEquals("提现0.30元", ((TextView) records.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Waits until the tier's view holder is bound and clicks its withdraw icon. The never-true
     * condition then idles a full second, so toasts and starts caused by the click have happened
     * before the caller checks.
     */
    private static void tapTier(RecyclerView tiers, int index) {
        idleUntil(() -> tiers.findViewHolderForAdapterPosition(index) != null, 10);
        tiers.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.iv_withdraw).performClick();
        idleUntil(() -> false, 1);
    }

    /** The code the stand-in drew: the letters of the SVG's text elements. */
    private static String captcha(String svg) {
        // Takes the single word character right before each closing text tag, in document order:
        // text elements holding A, 7 and x give "A7x"; elements with more than one character are
        // not matched.
        StringBuilder code = new StringBuilder();
        Matcher m = Pattern.compile(">(\\w)</text>").matcher(svg);
        while (m.find()) code.append(m.group(1));
        return code.toString();
    }

    /** Job 5: the floating red packet pays and closes with its Lottie animation; withdraw tips open
     *  the wallet, whose red packet pays after its reward video. */
    @Test
    public void floatingPacketPaysAndTipsOpenTheWallet() {
        openMain();
        QfqFloatPacketView floatView = main.findViewById(R.id.float_packet_view);
        // The packet view appears some time after the main screen loads, so it is waited for.
        idleUntil(() -> floatView.getVisibility() == View.VISIBLE, 30);
        assertEquals(View.VISIBLE, floatView.getVisibility());
        floatView.floatLayout.performClick();
        QfqFloatPackageDialog packet = open(QfqFloatPackageDialog.class);
        click(packet, R.id.iv_open);
        // No first award is paid in this test, so the packet's 200 is the whole balance.
        idleUntil(() -> coin() == 200, 60);
        assertEquals(200, coin());
        Activity pop = open(QfqPopActivity.class);
        assertTrue(text(pop, R.id.qfq_pop_reward_tv), text(pop, R.id.qfq_pop_reward_tv).contains("200"));
        assertTrue(text(pop, R.id.qfq_pop_coin_desc_tv), text(pop, R.id.qfq_pop_coin_desc_tv).startsWith("200≈"));
        click(pop, R.id.qfq_pop_close_iv);
        // the dialogs on top are translucent: the main screen shows again (the window manager's part)
        ReflectionHelpers.callInstanceMethod(main.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // closing the coin pop plays the close animation (Lottie asset close_float_packet.json)
        idleUntil(() -> floatView.animationView.getComposition() != null, 30);
        assertNotNull(floatView.animationView.getComposition());
        // when it ends the packet is checked again and, still allowed today, comes back
        idleUntil(() -> floatView.animationView.getDrawable() == null, 30);
        assertNull(floatView.animationView.getDrawable());
        idleUntil(() -> floatView.floatLayout.getVisibility() == View.VISIBLE, 30);
        assertEquals(View.VISIBLE, floatView.floatLayout.getVisibility());

        // a tap before the withdraw list is known opens the web cash-out page
        QfqWithdrawListModel list = WithdrawManager.getWithdrawListLiveData().getValue();
        // The list is saved and cleared, so the tips tap below sees no withdraw list; it is
        // restored before the second tap, which then opens the wallet instead.
        WithdrawManager.getMutableWithdrawList().setValue(null);
        QfqWithdrawTipsDialog.startWithCoin(main, 3000);
        click(open(QfqWithdrawTipsDialog.class), R.id.iv_action);
        // Without the list the tap opens the web activity at the app's base URL plus cashout.
        assertEquals(app.util2.ApiUrls.BASE_URL + "cashout", intentOf(QfqCommonWebActivity.class, 10).getStringExtra("ext_webView_from_url"));
        WithdrawManager.getMutableWithdrawList().setValue(list);

        QfqWithdrawTipsDialog.startWithCoin(main, 3000);
        QfqWithdrawTipsDialog tips = open(QfqWithdrawTipsDialog.class);
        click(tips, R.id.iv_action);
        // With the list back, the same tap starts the wallet with its STATISTICS source text.
        Intent walletIntent = intentOf(QfqWalletDialog.class, 10);
        assertEquals("马上提现", walletIntent.getStringExtra("STATISTICS"));
        QfqWalletDialog wallet = (QfqWalletDialog) StartApp.start(walletIntent);
        // The supplement button is tapped only once the wallet shows its own section and has a
        // video time above 0.
        idleUntil(() -> wallet.showMyWallet && wallet.todayVideoTime > 0, 30);
        click(wallet, R.id.iv_supplement);
        QfqWalletPacketDialog walletPacket = open(QfqWalletPacketDialog.class);
        click(walletPacket, R.id.iv_open);
        // The wallet packet pays 300 on top of the 200 already held, giving 500.
        idleUntil(() -> coin() == 500, 60);
        assertEquals(500, coin());
        Activity walletPop = open(QfqPopActivity.class);
        assertTrue(text(walletPop, R.id.qfq_pop_reward_tv).contains("300"));
        assertTrue(text(walletPop, R.id.qfq_pop_coin_desc_tv), text(walletPop, R.id.qfq_pop_coin_desc_tv).startsWith("500≈"));
    }

    /** A withdraw-detail reply without a list (no records) leaves the screen empty instead of crashing it. */
    @Test
    public void withdrawDetailWithoutAListShowsNoRows() throws IOException {
        // Every request now gets status 0 with an empty model, so the detail reply has no list.
        answerAll("{\"status\":0,\"msg\":\"\",\"model\":{}}");
        Activity detail = StartApp.start(new Intent(app(), QfqWithdrawDetailActivity.class));
        // Waits until a reply has been sent, then one more second so the app has handled it before
        // the adapter is read.
        idleUntil(() -> answered.get() > 0, 30);
        idleUntil(() -> false, 1);
        // With no list in the reply, the list view must be left without an adapter.
        assertNull(((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter());
    }

    /** The wallet whose withdraw list never comes still closes with back. */
    @Test
    public void walletWithoutItsListClosesWithBack() throws IOException {
        // Every request gets status 1, so the withdraw list never loads; the live list is cleared
        // too, so no earlier value fills the wallet.
        answerAll("{\"status\":1,\"msg\":\"服务繁忙\"}");
        WithdrawManager.getMutableWithdrawList().setValue(null);
        QfqWalletDialog wallet = (QfqWalletDialog) StartApp.start(new Intent(app(), QfqWalletDialog.class));
        idleUntil(() -> answered.get() > 0, 30);
        idleUntil(() -> false, 1);
        // Back must still finish the wallet while its list is missing.
        wallet.onBackPressed();
        assertTrue(wallet.isFinishing());
    }
}
