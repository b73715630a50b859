/*
 * Runs UpdateManager.checkUpdate against the local HTTP server and covers three outcomes: an
 * update dialog when the installed version is older, a latest-version toast when it matches, and a
 * failure toast when the reply's status field reports an error. The server starts once for the
 * class, while the SDK and a themed activity are rebuilt before each test. installedVersion
 * rewrites the versionName that Robolectric's package manager reports, and that is the version the
 * check compares. The first test then runs QfqUpdateService by hand and waits for the downloaded
 * file and the install intent the service starts.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import app.FeaturesSdkSupport;
import app.FeaturesTestSupport;
import main.common.base.R;
import ran4.px4.qdquwbilhaw.service.QfqUpdateService;

/** The version row's update check against the stand-in, whose data file holds version 1.1.0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManagerTest {
    private Application app;
    private AppCompatActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        FeaturesTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        FeaturesTestSupport.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        FeaturesSdkSupport.startSdk();
        app = RuntimeEnvironment.getApplication();
        var controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    /**
     * This edits the shadow's mutable PackageInfo in place, so later package-info lookups by the
     * code under test see this version name.
     */
    private void installedVersion(String version) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAndDownloadsItThroughTheService() throws Exception {
        installedVersion("1.0.9");
        UpdateManager.getInstance().checkUpdate(activity, true);
        // The check answers asynchronously, so the test polls until the newest dialog is an
        // UpdateDialog.
        FeaturesTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.messageTv)).getText().toString().contains("修复已知问题"));
        dialog.findViewById(R.id.positiveButton).performClick();

        // Robolectric only records the service start, so the service is built from the same intent
        // and given a start command by hand so that it actually downloads.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(QfqUpdateService.class.getName(), start.getComponent().getClassName());
        QfqUpdateService service = Robolectric.buildService(QfqUpdateService.class, start).create().startCommand(0, 1).get();
        Intent[] installer = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, and polling goes on
        // until the service has started an activity.
        FeaturesTestSupport.await(() -> (installer[0] = shadowOf(service).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        // The installer is a view intent typed as an APK, and its data URI uses the app's
        // FileProvider authority rather than a raw file path.
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals(app.getPackageName() + ".fileprovider", installer[0].getData().getAuthority());
        // The file saved in the cache directory must hold exactly the body the server serves for
        // version 1.1.0.
        assertEquals("placeholder apk 1.1.0", new String(Files.readAllBytes(new File(app.getCacheDir(), "update.apk").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aManualCheckOnTheLatestVersionSaysSo() {
        installedVersion("1.1.0");
        UpdateManager.getInstance().checkUpdate(activity, true);
        // The installed version equals the server's, so the check answers with a toast and opens
        // no dialog.
        FeaturesTestSupport.await(() -> "已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aReplyWithAnErrorStatusFailsTheCheck() throws Exception {
        // The envelope says 503 while the HTTP reply itself is 200, so the failure must come from
        // the status field in the body.
        byte[] reply = "{\"status\":503,\"msg\":\"服务维护中\",\"ext\":{}}".getBytes(StandardCharsets.UTF_8);
        // Binding to port 0 picks a free port, which is read back below to point the proxy at this
        // server.
        com.sun.net.httpserver.HttpServer busy = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", ex -> { ex.sendResponseHeaders(200, reply.length); ex.getResponseBody().write(reply); ex.close(); });
        busy.start();
        // Requests reach their server through the http proxy, so swapping the proxy port sends
        // this check to the failing server instead of the shared one.
        System.setProperty("http.proxyPort", String.valueOf(busy.getAddress().getPort()));
        try {
            installedVersion("1.0.9");
            UpdateManager.getInstance().checkUpdate(activity, true);
            FeaturesTestSupport.await(() -> "检查更新失败，请稍后再试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertEquals(null, ShadowDialog.getLatestDialog());
        } finally {
            // Restoring the shared server's port in finally keeps the other tests in the class,
            // which reuse that server, working even when an assertion above fails.
            System.setProperty("http.proxyPort", String.valueOf(FeaturesTestSupport.server.port()));
            busy.stop(0);
        }
    }
}
