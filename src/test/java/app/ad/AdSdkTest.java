package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwad.sdk.api.KsAdSDK;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.ad.api.AdSdk;
import app.ad.api.SplashAdLoader;
import app.ad.api.UserService;
import app.ad.init.AdManager;
import app.util2.RequestSigner;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;
import ran9.ys9.ahvhkq.tool.model.QfqUserInfo;

/** The ad SDK's start-up, user bind, splash ads and event reports against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkTest extends AdTestBase {
    @Test
    public void startUpLoadsTheConfigStartsTheNetworksAndKeepsItForAColdStart() {
        // startSdk returns only after the listener has heard "success", so the config is already
        // loaded when it is read here.
        startSdk();
        AdManager manager = AdManager.getInstance();
        assertEquals(4, manager.getAdConfig().getPlatform().size());
        // Neither TopOn nor GroMore is configured: Pangle, GDT and Kuaishou are started.
        assertNotNull(TTAdSdk.getAdManager());
        assertNotNull(KsAdSDK.getLoadManager());
        // A non-null refreshTimer shows that start-up armed its timer.
        assertNotNull(manager.refreshTimer);
        // At least one log line tagged QfqChecker must have been written during start-up, as
        // captured by Robolectric's log shadow.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "QfqChecker".equals(log.tag)));

        // Dropping the singleton acts as a cold start: the new instance must still see four
        // platforms without another init call, and the kept copy is under the QFQ_AD_INFO_367 key
        // in the default MMKV store.
        AdManager.instance = null;
        assertEquals(4, AdManager.getInstance().getAdConfig().getPlatform().size());
        assertNotNull(MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367"));
    }

    @Test
    public void withoutPermissionTheListenerHearsTheFailureUntilItIsGranted() {
        // The third argument is false here, unlike in startSdk; the listener hears the failure at
        // once and no config is loaded.
        AdSdk.init(RuntimeEnvironment.getApplication(), config(), false, listener);
        assertEquals("failure:尚未执行权限申请", heard.get(0));
        assertNull(AdManager.getInstance().adConfig);

        // setDebug with the same listener resumes start-up; await drives the looper until a second
        // entry arrives, and that entry must be success.
        AdSdk.setDebug(true, listener);
        await(() -> heard.size() == 2);
        assertEquals("success", heard.get(1));
    }

    @Test
    public void bindingTheUserKeepsItAndSignsWithItsToken() throws Exception {
        startSdk();
        List<QfqUserInfo> users = new ArrayList<>();
        // A failure is turned into an AssertionError instead of being recorded, so only a success
        // can end the wait below.
        AdSdk.getUserService().submitUserData(null, new JSONObject(), new UserService.UserInfoCallback() {
            @Override
            public void onSuccess(QfqUserInfo info, String json) {
                users.add(info);
            }

            @Override
            public void onFailure(String error) {
                throw new AssertionError(error);
            }
        });
        await(() -> !users.isEmpty());
        // The user service must now return the same user that the callback received.
        assertEquals(users.get(0).getId(), AdSdk.getUserService().getUserInfo().getId());
        String token = AdManager.getInstance().getUserToken();
        assertNotNull(token);
        JSONObject body = new JSONObject();
        // The signer writes _token from AdManager's stored token, so signing depends on the user
        // being bound first.
        RequestSigner.signPayloadCompact(body);
        assertEquals(token, body.getString("_token"));
    }

    @Test
    public void eachChannelShowsItsSplashUntilItEnds() {
        startSdk();
        // All four channel codes share one started SDK; each gets a fresh activity and its own
        // event list.
        for (String channel : new String[]{"csj", "gdt", "ks", "official"}) {
            AppCompatActivity activity = activity();
            List<String> events = new ArrayList<>();
            QfqAdSlot slot = new QfqAdSlot.Builder().adCode("home_splash").adViewAcceptedSize(1080, 1920).build();
            SplashAdLoader loader = AdSdk.getAdFactory().createSplashAd(slot, channel, activity);
            loader.load(container(activity), new SplashAdLoader.SplashAdListener() {
                public void onAdShow() {
                    events.add("show");
                }

                public void onDismiss() {
                    events.add("dismiss");
                }

                public void onAdClicked() {
                }

                public void onTimeout() {
                    // A timeout counts as the end of the splash just as a dismiss does, so either
                    // one ends the wait.
                    events.add("end");
                }

                public void onError(int code, String msg, String backup) {
                    events.add("error " + code);
                }
            }, true);
            await(channel + events, () -> events.contains("end") || events.contains("dismiss"));
            // The first event must be "show": a channel that reports an error first fails here,
            // with the channel code as the message.
            assertEquals(channel, "show", events.get(0));
        }
    }

    @Test
    public void anEventIsReportedOncePerMethodName() throws Exception {
        startSdk();
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode("splash").build();
        QfqEventReporter reporter = QfqEventReporter.create(slot, 1, new QfqAdInfo("gdt_splash_1", "gdt", 0));
        reporter.clone().className("QFQSplashAd").methodName("onAdShow").report();
        reporter.clone().className("QFQSplashAd").methodName("onAdShow").report();
        reporter.clone().className("QFQSplashAd").methodName("onAdClicked").report();
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
        // The stand-in counts each codeId|methodName: one more report of its own shows what it got.
        assertEquals(2, reported("onAdShow"));
        assertEquals(2, reported("onAdClicked"));
    }

    private static int reported(String method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v1/eventreport").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"codeId\":\"gdt_splash_1\",\"methodName\":\"" + method + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.getAsJsonObject("model").get("count").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
