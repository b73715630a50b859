/*
 * Checks the APK download driven from a web page. The page's QFQ2019 bridge asks for a download.
 * The test takes the service Intent the app started, runs the download service by hand against a
 * local HTTP server, and waits until the service stops itself. It then reads the last JavaScript
 * the page received. The success case checks the saved file, the installer intent and
 * reinstalling. The failure case checks that no file is kept and that reinstalling reports nothing
 * to install.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static web.WebActivityTest.lastJs;
import static web.WebActivityTest.open;
import static web.WebActivityTest.web;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import ran4.px4.qdquwbilhaw.web.QfqCommonWebActivity;
import ran9.ys9.ahvhkq.tool.service.QfqDownloadApkService;
import webview.jsbridge.QfqJsBridge;
import webview.jsbridge.WebJsBridge;

/** J8: a page downloads an APK, sees the progress and the installer opens; the page can open it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadApkTest {
    /**
     * Set by serve and stopped after each test.
     */
    HttpServer server;

    /**
     * Binds to the loopback address on port 0, so the system picks a free port. Every path answers
     * with the given status and body.
     */
    String serve(final int status, final byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 tells HttpServer there is no response body, which the empty 404 case
            // needs; writing an empty array afterwards adds nothing.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The context is "/", so the /app.apk path is served like any other.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    @After
    public void stop() {
        // Null when a test failed before serve ran.
        if (server != null) server.stop(0);
    }

    String download(QfqCommonWebActivity page, String url) throws Exception {
        ((QfqJsBridge) web(page).getJavascriptInterface("QFQ2019")).downloadApk(url, "game", "onProgress", "{}");
        // The bridge call only starts the service; the test takes that Intent from the application
        // and runs the service itself.
        Intent intent = shadowOf((Application) page.getApplicationContext()).getNextStartedService();
        QfqDownloadApkService service = Robolectric.buildService(QfqDownloadApkService.class, intent).create().get();
        // buildService(...).create() does not deliver a start command, so onStartCommand is called
        // directly with that Intent.
        service.onStartCommand(intent, 0, 1);
        // Polls every 50 ms, for at most 100 × 50 ms = 5 s, until the service stops itself,
        // because the download runs off the test thread.
        for (int i = 0; i < 100 && shadowOf(service).isStoppedBySelf() == false; i++) Thread.sleep(50);
        return lastJs(page);
    }

    @Before
    public void start() {
        WebActivityTest.startSdk();
    }

    @Test
    public void downloadTellsThePageItsProgressAndOpensTheInstaller() throws Exception {
        QfqCommonWebActivity page = open("https://web.example/apk.html", WebActivityTest.TOOLBAR).get();
        // A 20000-byte body; the last progress call the page gets is '100'.
        assertEquals("javascript:onProgress('100')", download(page, serve(200, new byte[20000])));
        // The file is located by the "game" key passed to downloadApk, and it must hold exactly
        // the bytes served.
        File apk = QfqDownloadApkService.apkFile(page, "game");
        assertEquals(20000, apk.length());
        Intent install = shadowOf((Application) page.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        ((WebJsBridge) web(page).getJavascriptInterface("QFQ")).reinstallApk("game", "onInstall", "{}");
        // '1' tells the page there was a saved APK to open again.
        assertEquals("javascript:onInstall('1')", lastJs(page));
        // Reinstalling opens the same file URI as the installer started after the download.
        assertEquals(install.getData(), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void failedDownloadTellsThePageAndInstallsNothing() throws Exception {
        QfqCommonWebActivity page = open("https://web.example/apk2.html", WebActivityTest.TOOLBAR).get();
        // A 404 with no body ends with the page being told '-1'.
        assertEquals("javascript:onProgress('-1')", download(page, serve(404, new byte[0])));
        assertTrue(!QfqDownloadApkService.apkFile(page, "game").exists());
        assertEquals(null, shadowOf((Application) page.getApplicationContext()).getNextStartedActivity());
        ((WebJsBridge) web(page).getJavascriptInterface("QFQ")).reinstallApk("game", "onInstall", "{}");
        // With no saved file, reinstalling reports '0'.
        assertEquals("javascript:onInstall('0')", lastJs(page));
    }
}
