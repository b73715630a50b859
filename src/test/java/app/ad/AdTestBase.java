package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.FeaturesTestSupport;
import app.ad.api.AdConfig;
import app.ad.api.AdListener;
import app.ad.api.AdSdk;
import app.ad.init.AdManager;
import ran9.ys9.ahvhkq.tool.model.QfqAdConfig;
import server.BackendStandIn;

/** Starts the backend stand-in (its "splash" position on GDT only) and the ad SDK for the ad tests. */
public abstract class AdTestBase {
    static BackendStandIn server;
    /**
     * Listener outcomes are stored in order, as "success" or "failure:" followed by the message;
     * JUnit builds a new test instance for each test, so each test starts with an empty list.
     */
    final List<String> heard = new ArrayList<>();
    final AdListener listener = new AdListener() {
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
        // Only positions whose code is "splash" get priority2020 set to {"type":1,"gdt":10}; all
        // other positions are left as read from stubs/server/backend-data.json, a path relative to
        // the working directory.
        for (var position : data.getAsJsonObject("adConfig").getAsJsonArray("position")) {
            if (position.getAsJsonObject().get("code").getAsString().equals("splash")) {
                position.getAsJsonObject().add("priority2020", JsonParser.parseString("{\"type\":1,\"gdt\":10}"));
            }
        }
        // The edit goes to a temp file, which leaves the data file unchanged; the property is set
        // before startServer is called and cleared only after stop.
        Path file = Files.createTempFile("backend-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", file.toString());
        server = FeaturesTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("backend.data");
    }

    @Before
    public void reset() {
        // Clearing the singleton and both flags lets AdSdk.init run its whole start-up again, and
        // the null failWith values undo failures a test injected, such as SplashRetryTest's "no
        // fill".
        AdManager.instance = null;
        AdManager.getInitializedFlag().set(false);
        AdManager.getRequestingFlag().set(false);
        TTAdSdk.failWith = null;
        GDTADManager.failWith = null;
        KsAdSDK.failWith = null;
        GMMediationAdSdk.failWith = null;
        ATSDK.failWith = null;
    }

    static AdConfig config() {
        // Debug mode selects the http test hosts, which the proxy setting sends to the stand-in.
        return new AdConfig.Builder().setNickname("walk").setPhone("Walk").setOptedOut(true).setInitOptions(true).build();
    }

    static void await(BooleanSupplier condition) {
        await("", condition);
    }

    /**
     * The loop polls up to 400 times: each round advances the main looper by 50 ms of virtual time
     * and sleeps 10 ms of real time so background threads can progress. That allows at most 20 s
     * of virtual time before the final assertion fails with the message.
     */
    static void await(String message, BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(message, condition.getAsBoolean());
    }

    void startSdk() {
        // The third argument is true, unlike in the permission test, so start-up can run to
        // completion.
        AdSdk.init(RuntimeEnvironment.getApplication(), config(), true, listener);
        await(() -> !heard.isEmpty());
        assertEquals("success", heard.get(0));
    }

    AppCompatActivity activity() {
        var controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme has to be set before setup creates the activity, because
        // AppCompatActivity refuses to start without one.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    FrameLayout container(AppCompatActivity activity) {
        // The container gets a generated id and replaces the whole content view, so each call
        // leaves only the newest container on screen.
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        return container;
    }

    /**
     * Adds an ad position "code" that takes the channel only (its unit id, or "csj_un"/"top_un" with
     * their switch on) to the loaded config.
     */
    static String position(String code, String channel, String unitId) {
        // For example, position("s", "csj_un", "u1") builds {code:'s',csj_un:'u1',csj_unEnable:1},
        // and position("s", "gdt", "g1") builds {code:'s',gdt:'g1',priority2020:{gdt:10}}.
        return position(channel.endsWith("_un")
                ? "{code:'" + code + "'," + channel + ":'" + unitId + "'," + channel + "Enable:1}"
                : "{code:'" + code + "'," + channel + ":'" + unitId + "',priority2020:{" + channel + ":10}}");
    }

    /** Adds the ad position (JSON as the server sends it, less its originalities) to the loaded config; returns its code. */
    static String position(String json) {
        // replaceFirst puts an empty originalities object after the first brace, so {code:'x'}
        // becomes {originalities:{},code:'x'}. The quote-free JSON parses because Gson's fromJson
        // reads strings leniently. Insertion at index 0 places the new position ahead of the
        // loaded ones, and this must run after startSdk has loaded the config.
        QfqAdConfig.PositionBean position = new Gson().fromJson(json.replaceFirst("\\{", "{originalities:{},"), QfqAdConfig.PositionBean.class);
        AdManager.getInstance().getAdConfig().getPosition().add(0, position);
        return position.getCode();
    }
}
