/*
 * Runs a self-rescheduling main-thread timer. scheduleGuide posts showGuide after the interval,
 * and showGuide re-reads the template, opens at most one download page and calls scheduleGuide
 * again. A count in MMKV caps how many pages open. Turning the guide off or setting an interval of
 * zero or less ends the cycle, because scheduleGuide then posts nothing.
 */
package app.ad.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mmkv.MMKV;

import app.ad.init.AdManager;
import app.sdk.util.PackageUtils;
import ran9.ys9.ahvhkq.tool.model.QfqTemplate;

/**
 * The home download guide of the template ("download"): while it is on, every interval seconds,
 * up to ejectCount times a day (GUIDE_TIME_COUNT, reset daily by AdCounter), the first listed app
 * that is not installed is offered through its download page.
 */
public class DownloadGuideManager {
    private static final DownloadGuideManager instance = new DownloadGuideManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a showGuide post is pending, so repeated calls return without posting. showGuide
     * clears it first, so its own rescheduling call can post again.
     */
    private boolean scheduled;

    public static DownloadGuideManager getInstance() {
        return instance;
    }

    public void scheduleGuide(Context context) {
        QfqTemplate.Download download = download();
        if (scheduled || download == null || !download.isOnoff() || download.getInterval() <= 0) {
            return;
        }
        scheduled = true;
        // The interval is in seconds; for example, 30 gives a 30000 ms delay. The application
        // context is captured so that the pending post holds no activity.
        handler.postDelayed(() -> showGuide(context.getApplicationContext()), download.getInterval() * 1000L);
    }

    private void showGuide(Context context) {
        scheduled = false;
        QfqTemplate.Download download = download();
        // MMKV returns 0 when the key is absent, so a fresh day starts at zero opens.
        int count = MMKV.defaultMMKV().decodeInt("GUIDE_TIME_COUNT");
        // Returns without rescheduling, so reaching the cap or losing the list stops the cycle
        // until scheduleGuide is called again.
        if (download == null || !download.isOnoff() || download.getList() == null || count >= download.getEjectCount()) {
            return;
        }
        for (QfqTemplate.GuideInfo info : download.getList()) {
            if (info.getUrl() != null && !PackageUtils.isPackageInstalled(context, info.getPackageName())) {
                // Only the first qualifying entry is opened and counted. If no entry has a url and
                // is missing from the device, the count stays the same.
                MMKV.defaultMMKV().encode("GUIDE_TIME_COUNT", count + 1);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
        }
        scheduleGuide(context);
    }

    private static QfqTemplate.Download download() {
        AdManager manager = AdManager.getInstance();
        return manager.getAdConfig() != null && manager.getAdConfig().getTemplate() != null ? manager.getAdConfig().getTemplate().getDownload() : null;
    }
}
