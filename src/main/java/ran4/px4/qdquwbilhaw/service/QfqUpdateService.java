/*
 * Service that fetches an APK on a background thread and hands the file to the installer on the
 * main thread. worker also acts as the busy flag: while it is set, new start commands are ignored.
 * When the attempt ends, it is cleared and the service is stopped, both on the main thread.
 */
package ran4.px4.qdquwbilhaw.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.sdk.util.ToastUtils;
import ran9.ys9.ahvhkq.tool.service.QfqDownloadApkService;

/**
 * Downloads the APK named by the extra "appurl" into the cache dir and opens the installer on it
 * through the app's FileProvider; one download at a time.
 */
public class QfqUpdateService extends Service {
    public Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("appurl");
        if (url == null || url.isEmpty() || worker != null) {
            // A rejected request stops the service only if no download is under way.
            if (worker == null) stopSelf();
            return START_NOT_STICKY;
        }
        worker = new Thread(() -> {
            // Fixed file name, so each download overwrites the last one.
            File apk = new File(getCacheDir(), "update.apk");
            boolean ok = download(url, apk);
            // The outcome is posted to the main looper, so install, the toast and the clearing of
            // worker all run on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) install(apk);
                else ToastUtils.showBottomToast(this, "下载失败，请稍后重试");
                worker = null;
                stopSelf();
            });
        });
        worker.start();
        return START_NOT_STICKY;
    }

    public static boolean download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 fails without writing the file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read stops returning bytes.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any exception removes the partly written file.
            target.delete();
            return false;
        } finally {
            // Runs on success, early return and failure alike.
            if (connection != null) connection.disconnect();
        }
    }

    public void install(File apk) {
        startActivity(QfqDownloadApkService.installIntent(this, apk).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
