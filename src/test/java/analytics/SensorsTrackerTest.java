/*
 * Checks under Robolectric that starting the ad SDK also starts the analytics. The shared instance
 * carries the event_date super property, the device ids reach the local backend server, and an
 * event sent through JsonBuilder is tracked with super and dynamic properties. The server is
 * started once for the class, and the proxy system properties route the app's HTTP traffic to it.
 * All waiting goes through FeaturesTestSupport.await, which polls the condition while advancing
 * the main looper.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.FeaturesSdkSupport;
import app.FeaturesTestSupport;
import app.hybrid.JsCallHandler;
import app.json.JsonBuilder;

/** The analytics as the app starts them (after the ad config loads) and the events of JsonBuilder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorsTrackerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        FeaturesTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        FeaturesTestSupport.stopServer();
    }

    /** What the stand-in keeps for a distinct id: one more save with no device fields reads it back. */
    private static JSONObject savedProperties(String distinctId) throws Exception {
        // setDoOutput turns the request into a POST. The body is written and closed before
        // getInputStream sends it and reads the reply.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + FeaturesTestSupport.server.port() + "/v1/SaveSensorsProperties").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("distinctId", distinctId).toString().getBytes(StandardCharsets.UTF_8));
        }
        // A reply lacking model or properties throws JSONException, which the await below counts
        // as not saved yet.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("model").getJSONObject("properties");
    }

    @Test
    public void theStartedSdkTagsEveryJsonBuilderEventAndSavesTheDeviceIds() throws Exception {
        FeaturesSdkSupport.startSdk();
        SensorsDataAPI sdk = SensorsDataAPI.sharedInstance();
        assertTrue(sdk.getSuperProperties().has("event_date"));
        String distinctId = sdk.getDistinctId();
        // The device ids are saved asynchronously, so the test polls until androidId appears. Any
        // exception while nothing is saved yet counts as false.
        FeaturesTestSupport.await(() -> {
            try {
                return savedProperties(distinctId).has("androidId");
            } catch (Exception e) {
                return false;
            }
        });
        // osVersion is saved as the SDK level in text form, for example "28" when Robolectric runs
        // at API 28.
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), savedProperties(distinctId).getString("osVersion"));

        // CopyOnWriteArrayList lets the listener add events on another thread while the await
        // streams over the list.
        List<JSONObject> events = new CopyOnWriteArrayList<>();
        sdk.addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject event) {
                events.add(event);
            }

            @Override
            public void login() {
            }

            @Override
            public void logout() {
            }

            @Override
            public void identify() {
            }

            @Override
            public void resetAnonymousId() {
            }
        });
        JsonBuilder.setListener(new JsCallHandler()); // as QfqManager.init does
        JsonBuilder.create("limitWindow").put("limit_win_name", "存储权限").put("limit_win_event", "同意").send();
        FeaturesTestSupport.await(() -> events.stream().anyMatch(e -> "limitWindow".equals(e.optString("event"))));
        // The earliest limitWindow event is taken. get() cannot throw here, because the await has
        // already seen one.
        JSONObject properties = events.stream().filter(e -> "limitWindow".equals(e.optString("event"))).findFirst().get().getJSONObject("properties");
        assertEquals("存储权限", properties.getString("limit_win_name"));
        assertTrue(properties.has("event_date")); // super property
        assertTrue(properties.has("channel_id")); // dynamic property
    }
}
