/*
 * Sends JsonApiRequest objects through the queue built by RequestQueueFactory to a local server
 * and checks what reaches the listeners. The success and error listeners both append to one
 * results list, so send only waits for the first entry. While waiting it idles the main looper
 * between sleeps, because answers are delivered there. Each test gets its own server and queue,
 * and tearDown stops a server that is still running and clears the proxy properties.
 */
package app.webview.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.FeaturesTestSupport;
import app.webview.net.toolbox.JsonApiRequest;
import app.webview.net.toolbox.RequestQueueFactory;
import ran9.ys9.ahvhkq.tool.outer.net.QfqClientError;
import ran9.ys9.ahvhkq.tool.outer.net.QfqNoConnectionError;
import server.BackendStandIn;

/** The request queue against the backend stand-in, reached as the http proxy for the code's test hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestQueueTest {
    /**
     * Every request URL below starts with this base, and the proxy settings route it to the local
     * server.
     */
    private static final String AD_TEST_BASE = "http://test.adserver.example/v1/";
    private BackendStandIn server;
    private RequestQueue queue;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = FeaturesTestSupport.startServer();
        queue = RequestQueueFactory.createQueue(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The second test stops the server itself and nulls the field, so this check keeps it from
        // being stopped twice.
        if (server != null) {
            server.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void send(String url, JSONObject body) throws InterruptedException {
        queue.add(new JsonApiRequest(url, body, results::add, results::add));
        BooleanSupplier done = () -> !results.isEmpty();
        // Up to 500 rounds of 20 ms give an answer about ten seconds to arrive.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void postIsAnsweredWithTheParsedEnvelope() throws Exception {
        send(AD_TEST_BASE + "binduser", new JSONObject().put("androidId", "device-1"));
        JSONObject answer = (JSONObject) results.get(0);
        assertEquals(0, answer.getInt("status"));
        // A successful binduser reply carries status 0 and a 32-character token in ext.
        assertEquals(32, answer.getJSONObject("ext").getString("token").length());
    }

    @Test
    public void httpErrorAndDeadServerReachTheErrorListener() throws Exception {
        send(AD_TEST_BASE + "no-such-endpoint", null);
        // An unknown path answers 404, which reaches the error listener as a QfqClientError that
        // keeps the network response.
        assertEquals(404, ((QfqClientError) results.get(0)).networkResponse.statusCode);

        results.clear();
        server.stop();
        server = null;
        // With the server stopped nothing answers on the proxy port, so the error is a
        // QfqNoConnectionError rather than an HTTP error.
        send(AD_TEST_BASE + "init", new JSONObject());
        assertTrue(results.get(0) instanceof QfqNoConnectionError);
    }
}
