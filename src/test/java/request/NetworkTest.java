/*
 * Runs requests through the app's HTTP helper and ad manager under Robolectric against a local
 * backend, and checks how replies, request signing and errors reach the callers. setUp starts the
 * server and clears AdManager's static instance. It then fills the manager that getInstance
 * returns with the application context and a config built from the app key, and sets the
 * initialized flag by hand. Callbacks arrive on the main looper, so each networked test collects
 * results in lists and waits with await, which keeps idling that looper. The signing test and the
 * direct onResponse test need no server round trip.
 */
package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import analytics.AdApi;
import app.FeaturesTestSupport;
import app.ad.api.AdConfig;
import app.ad.api.AdSdk;
import app.ad.api.UserService;
import app.ad.fullscreen.UserBinder;
import app.ad.init.AdManager;
import app.usercenter.UserCenterViewModel;
import app.util2.RequestSigner;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;
import ran9.ys9.ahvhkq.tool.model.QfqUser;
import ran9.ys9.ahvhkq.tool.model.QfqUserInfo;
import server.BackendStandIn;

/** Requests through the app's network layer to the backend stand-in, reached as the http proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkTest {
    /**
     * Host part of every request URL here; it is plain http, which is the scheme the JVM's
     * http.proxy properties cleared in tearDown apply to.
     */
    private static final String V2_TEST_HOST = "http://webservice-beta.example/";
    /**
     * Started anew before each test and stopped after it; the error test also stops it midway to
     * make the host unreachable.
     */
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = FeaturesTestSupport.startServer();
        // Clearing the static field before getInstance keeps a manager configured by an earlier
        // test from being the one set up below.
        AdManager.instance = null;
        AdManager manager = AdManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        // the code's test switch (AdConfig debug mode): the ad server's plain-http test host
        manager.appInfo = new AdConfig.Builder().setToken("app-key").setOptedOut(true).build();
        // The flag is set directly; the context and config the manager works with are assigned by
        // hand just above.
        AdManager.getInitializedFlag().set(true);
        // Each test gets its own AdApiClient object in the static field, created after the manager
        // has its context and config.
        AdApiClient.instance = new AdApiClient();
    }

    @After
    public void tearDown() {
        server.stop();
        // The JVM's http.proxyHost and http.proxyPort decide where plain http requests go;
        // clearing both keeps these settings from outliving this test.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Polls done up to 500 times, idling the main looper and then sleeping 20 ms each round, so a
     * reply has about 10 s of sleep (500 × 20 ms) to arrive before the assertion fails with "no
     * answer". Idling lets callbacks posted to the main thread run, and those callbacks are what
     * fill the callers' lists.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Binds a user (its token signs later requests), then checks in: model parsed, ext applied. */
    @Test
    public void signedRequestIsAnsweredParsedAndItsExtApplied() throws Exception {
        // bindUser gets null as its first argument; the callback records either the reply JSON or
        // the failure text, so the wait ends on either outcome.
        List<String> bound = new ArrayList<>();
        ((UserBinder) AdSdk.getUserService()).bindUser(null, new UserService.UserInfoCallback() {
            @Override
            public void onSuccess(QfqUserInfo info, String json) {
                bound.add(json);
            }

            @Override
            public void onFailure(String msg) {
                bound.add("failure " + msg);
            }
        });
        await(() -> !bound.isEmpty());
        // The first argument is only the assertion message: the check is that a user token now
        // exists, and on failure the recorded reply or failure text is shown.
        assertNotNull(bound.get(0), AdManager.getInstance().getUserToken());

        List<JSONObject> models = new ArrayList<>();
        // The check-in is sent only after the bind wait returns; sent earlier it would reach the
        // server with no user, as in the 401 case of the error test.
        QfqHttpUtil.getOf(V2_TEST_HOST, "Home/Checkin").addParam("checkinType", 0)
                .execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject model) {
                        models.add(model);
                    }
                });
        await(() -> !models.isEmpty());
        // The model must carry a positive coin, and that same number must appear in the user
        // center view model and in the stored user's ext, showing the reply's ext was applied to
        // both.
        int coin = models.get(0).getInt("coin");
        assertTrue(coin > 0);
        assertEquals(coin, UserCenterViewModel.getInstance().getCoin());
        assertEquals(coin, AdManager.getInstance().getUser().getExt().getCoin());
    }

    /** A stored user without the ext section still gives its user info; the coin stays 0. */
    @Test
    public void aUserWithoutExtGivesItsUserInfo() {
        // Gson's fromJson(String) reads leniently, which is why unquoted keys and single quotes
        // parse; the model has an id and a time but no ext.
        AdManager.getInstance().setUser(new Gson().fromJson("{status:0,model:{id:'u1',time:'2024-01-02 03:04:05'}}", QfqUser.class));
        QfqUserInfo info = AdSdk.getUserService().getUserInfo();
        assertEquals("u1", info.getId());
        // Without an ext section the coin reads as 0 instead of failing.
        assertEquals(0, info.getCoin());
    }

    @Test
    public void signIsMd5OfValuesInKeyOrderPlusAppKey() throws Exception {
        // Keys are put out of alphabetical order, so a signer that joined values in insertion
        // order would give a different digest from the sorted rebuild below.
        JSONObject body = new JSONObject().put("b", "2").put("a", "1").put("id", "open_record");
        RequestSigner.signPayloadCompact(body);
        assertFalse(body.has("_imei2"));
        // Rebuilds the signature by hand from every key except _sign, including any the signer
        // added, sorted in TreeMap's natural string order.
        TreeMap<String, String> sorted = new TreeMap<>();
        for (java.util.Iterator<String> it = body.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals("_sign")) {
                sorted.put(key, body.optString(key));
            }
        }
        // Values are joined with no separator and the text setUp passed to setToken is appended;
        // with only the three keys put above, the plain text would be "12open_recordapp-key".
        String plain = String.join("", sorted.values()) + "app-key";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.getBytes());
        // BigInteger(1, ...) treats the digest as unsigned and %032x pads to 32 lowercase hex
        // digits, so a digest with leading zero bytes still compares equal.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), body.getString("_sign"));
    }

    /** A non-zero status and a dead server both end in the caller's error path. */
    @Test
    public void errorStatusAndDeadServerReachTheErrorPath() throws Exception {
        // Failure texts and onFinish results are kept apart, and the wait below ends on onFinish.
        List<String> failures = new ArrayList<>();
        List<Boolean> finished = new ArrayList<>();
        // no user bound: the server answers status 401
        QfqHttpUtil.postOf(V2_TEST_HOST, "Home/GetCheckinSetting")
                .execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onFailure(String error) {
                        failures.add(error);
                    }

                    @Override
                    public void onFinish(boolean result) {
                        finished.add(result);
                    }
                });
        await(() -> !finished.isEmpty());
        // The error text must be the server's message from the 401 reply, and onFinish must report
        // false.
        assertEquals("请先登录", failures.get(0));
        assertFalse(finished.get(0));

        // With the server stopped the connection itself fails, which must reach onError just as
        // the bad status reached onFailure.
        server.stop();
        List<String> errors = new ArrayList<>();
        AdSdk.getAdManager().fetchAdData(V2_TEST_HOST, "Home/GetCheckinSetting", null, new AdApi.AdCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A success records null, so it fails the equality check below instead of hanging
                // the wait.
                errors.add(null);
            }

            @Override
            public void onError(String error) {
                errors.add("error");
            }
        });
        await(() -> !errors.isEmpty());
        assertEquals("error", errors.get(0));
    }

    /** A failed reply without its error text, or with a status that is no number, is a failure too. */
    @Test
    public void errorStatusWithoutTextOrNumberFails() throws Exception {
        List<Boolean> finished = new ArrayList<>();
        List<JSONObject> models = new ArrayList<>();
        QfqHttpUtil.ResponseCallback<JSONObject> callback = new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject model) {
                models.add(model);
            }

            @Override
            public void onFinish(boolean result) {
                finished.add(result);
            }
        };
        // onResponse is called directly with parsed JSON, so no request or wait is involved; the
        // first reply has no status key at all, the second a status that is text.
        callback.onResponse(new JSONObject("{\"statuscode\":500,\"model\":{}}"));
        callback.onResponse(new JSONObject("{\"status\":\"busy\",\"model\":{}}"));
        // Both replies must finish with false, and neither may reach onSuccess.
        assertEquals("[false, false]", finished.toString());
        assertTrue(models.isEmpty());
    }
}
