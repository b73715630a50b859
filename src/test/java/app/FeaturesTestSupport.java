package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendStandIn;

/** Test support: the backend stand-in behind the proxy setting, MMKV, waiting; the weight, habit, update, wallpaper and analytics tests. */
public class FeaturesTestSupport {
    public static BackendStandIn server;

    /** Each test starts MMKV over on its own app. */
    public static void freshMMKV() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    /** The backend stand-in, reached through the proxy setting (debug mode uses the http test hosts). */
    public static BackendStandIn startServer() throws IOException {
        server = BackendStandIn.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public static void stopServer() {
        server.stop();
    }

    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met");
    }
}
