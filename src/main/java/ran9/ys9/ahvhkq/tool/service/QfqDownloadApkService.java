/*
 * Runs APK downloads as a started service. startDownload puts the model into the intent, and
 * onStartCommand checks it and runs download on a new thread. On success it may start the
 * installer and then stops that start id. Each progress update is sent as a local broadcast
 * carrying the same model object with its progress field set.
 */
package ran9.ys9.ahvhkq.tool.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ran9.ys9.ahvhkq.tool.model.deliver.QfqDownloadModel;

/**
 * Downloads an APK, tells the page its progress (local broadcast, 0..100; -1 on failure) and opens
 * the installer unless the model says disAutoInstall == 1.
 */
public class QfqDownloadApkService extends Service {
    /**
     * CallbackReceive reads the model back under EXTRA_MODEL, so both names must stay in step with
     * the receiver.
     */
    public static final String ACTION_PROGRESS = "qufenqian.sdk.ad:action_download_broad_cast";
    public static final String EXTRA_MODEL = "ext_download_model";

    public static void startDownload(Context context, QfqDownloadModel model) {
        Intent intent = new Intent(context, QfqDownloadApkService.class);
        intent.putExtra(EXTRA_MODEL, model);
        context.startService(intent);
    }

    /**
     * Uses the external downloads directory, or internal files/download when external storage is
     * unavailable, and creates the directory if missing. For example, pkName "game" becomes
     * game.apk there.
     */
    public static File apkFile(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        dir.mkdirs();
        return new File(dir, name + ".apk");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final QfqDownloadModel model = intent == null ? null : (QfqDownloadModel) intent.getParcelableExtra(EXTRA_MODEL);
        // A null intent or a model without a URL stops only this start id.
        if (model == null || model.pkUrl == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Network and file I/O run off the main thread, one thread per start command.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = download(model);
                if (file != null && model.disAutoInstall != 1) {
                    // Only a file that downloaded in full is offered to the installer.
                    // FLAG_ACTIVITY_NEW_TASK is needed because a service context has no task.
                    startActivity(installIntent(QfqDownloadApkService.this, file).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                // stopSelf(startId) ends the service only if no newer start has arrived, so
                // downloads started in parallel keep it alive.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    public final File download(QfqDownloadModel model) {
        File file = apkFile(this, model.pkName);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(model.pkUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // When the server sends no length this is -1, and progress then stays 0 until the
            // final 100.
            long total = conn.getContentLength();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int len, last = -1;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    // Worked numbers: a total of 2,000,000 with 1,000,000 done gives 50. Only
                    // changed values are sent, so there are at most 101 broadcasts before the
                    // final 100.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        sendProgress(model, progress);
                    }
                }
            }
            sendProgress(model, 100);
            return file;
        } catch (Exception e) {
            file.delete();
            sendProgress(model, -1);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    public final void sendProgress(QfqDownloadModel model, int progress) {
        // The same model object is changed and put into every broadcast, so each intent carries
        // the latest value.
        model.progress = progress;
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra(EXTRA_MODEL, model);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** The installer's intent for a downloaded APK (through the app's file provider from Android 7 on). */
    public static Intent installIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7, file URIs cannot go to other apps. The authority must match a provider
        // declared as package name plus ".fileprovider", and the installer is granted read access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        return intent.setDataAndType(uri, "application/vnd.android.package-archive");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
