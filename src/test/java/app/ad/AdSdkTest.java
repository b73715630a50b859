package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ad.api.AdConfig;
import app.ad.api.AdListener;
import app.ad.api.AdSdk;
import app.ad.api.SplashAdLoader;
import app.ad.api.UserService;
import app.ad.init.AdManager;
import app.util2.RequestSigner;
import ran4.px4.qdquwbilhaw.splash.QfqSplashManager;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;
import ran9.ys9.ahvhkq.tool.model.QfqUserInfo;
import server.BackendStandIn;
import sdkcore.lib.common.splash.SplashListener;

/** The ad SDK's start-up, user bind, splash ads and event reports against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkTest {
    private static BackendStandIn server;
    private final List<String> heard = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onFailure(String errMsg) {
            heard.add("failure:" + errMsg);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        // The "splash" position takes GDT only, so the backup-channel retry is deterministic.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/backend-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (var position : data.getAsJsonObject("adConfig").getAsJsonArray("position")) {
            if (position.getAsJsonObject().get("code").getAsString().equals("splash")) {
                position.getAsJsonObject().add("priority2020", JsonParser.parseString("{\"type\":1,\"gdt\":10}"));
            }
        }
        Path file = Files.createTempFile("backend-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", file.toString());
        server = BackendStandIn.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("backend.data");
    }

    @Before
    public void reset() {
        AdManager.instance = null;
        AdManager.getInitializedFlag().set(false);
        AdManager.getRequestingFlag().set(false);
        TTAdSdk.failWith = null;
        GDTADManager.failWith = null;
        KsAdSDK.failWith = null;
    }

    private static AdConfig config() {
        // Debug mode selects the http test hosts, which the proxy setting sends to the stand-in.
        return new AdConfig.Builder().setNickname("walk").setPhone("Walk").setOptedOut(true).setInitOptions(true).build();
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private void startSdk() {
        AdSdk.init(RuntimeEnvironment.getApplication(), config(), true, listener);
        await(() -> !heard.isEmpty());
        assertEquals("success", heard.get(0));
    }

    @Test
    public void startUpLoadsTheConfigStartsTheNetworksAndKeepsItForAColdStart() {
        startSdk();
        AdManager manager = AdManager.getInstance();
        assertEquals(4, manager.getAdConfig().getPlatform().size());
        // Neither TopOn nor GroMore is configured: Pangle, GDT and Kuaishou are started.
        assertNotNull(TTAdSdk.getAdManager());
        assertNotNull(KsAdSDK.getLoadManager());
        assertNotNull(manager.refreshTimer);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "QfqChecker".equals(log.tag)));

        AdManager.instance = null;
        assertEquals(4, AdManager.getInstance().getAdConfig().getPlatform().size());
        assertNotNull(MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367"));
    }

    @Test
    public void withoutPermissionTheListenerHearsTheFailureUntilItIsGranted() {
        AdSdk.init(RuntimeEnvironment.getApplication(), config(), false, listener);
        assertEquals("failure:尚未执行权限申请", heard.get(0));
        assertNull(AdManager.getInstance().adConfig);

        AdSdk.setDebug(true, listener);
        await(() -> heard.size() == 2);
        assertEquals("success", heard.get(1));
    }

    @Test
    public void bindingTheUserKeepsItAndSignsWithItsToken() throws Exception {
        startSdk();
        List<QfqUserInfo> users = new ArrayList<>();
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
        assertEquals(users.get(0).getId(), AdSdk.getUserService().getUserInfo().getId());
        String token = AdManager.getInstance().getUserToken();
        assertNotNull(token);
        JSONObject body = new JSONObject();
        RequestSigner.signPayloadCompact(body);
        assertEquals(token, body.getString("_token"));
    }

    private AppCompatActivity activity() {
        var controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private FrameLayout container(AppCompatActivity activity) {
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        return container;
    }

    @Test
    public void eachChannelShowsItsSplashUntilItEnds() {
        startSdk();
        AppCompatActivity activity = activity();
        for (String channel : new String[]{"csj", "gdt", "ks", "official"}) {
            List<String> events = new ArrayList<>();
            QfqAdSlot slot = new QfqAdSlot.Builder().adCode("splash").adViewAcceptedSize(1080, 1920).build();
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
                    events.add("end");
                }

                public void onError(int code, String msg, String backup) {
                    events.add("error " + code);
                }
            }, true);
            await(() -> events.contains("end") || events.contains("dismiss"));
            assertEquals(channel, "show", events.get(0));
        }
    }

    @Test
    public void aFailedSplashIsRetriedOnTheBackupChannel() {
        startSdk();
        GDTADManager.failWith = "no fill";
        List<String> shown = new ArrayList<>();
        QfqSplashManager.getInstance().addListener(new SplashListener() {
            @Override
            public void onShow(String code) {
                shown.add(code);
            }

            @Override
            public void onDismiss(int reason) {
                shown.add("dismiss " + reason);
            }
        });
        AppCompatActivity activity = activity();
        QfqSplashManager.getInstance().loadSplashByDefault(activity, container(activity), "splash", false);
        await(() -> shown.contains("dismiss 1"));
        assertEquals("splash", shown.get(0));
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
