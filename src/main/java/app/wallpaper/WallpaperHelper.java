/*
 * Opens the system live-wallpaper picker with this app's QfqLiveWallpaperService preselected, then
 * reports the outcome to an optional listener and to analytics. getInstance lazily creates one
 * shared helper, using double-checked locking on a volatile field. launchLiveWallpaperPicker logs
 * an entry event, then tries up to three intents in turn. The first intent that starts without an
 * exception leads to reportOpened. If all three fail, the listener gets onOpenFailed.
 * isOwnWallpaperActive tells whether the current live wallpaper comes from the caller's package.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;
import ran9.ys9.ahvhkq.tool.wallpaper.QfqLiveWallpaperService;

import analytics.SensorsTracker;

public class WallpaperHelper {
    public WallpaperConfig config;
    /**
     * volatile, so a thread that reads a non-null instance also sees a fully constructed helper.
     */
    public static volatile WallpaperHelper instance;
    public List<Intent> intents;
    public WallpaperListener listener;

    public WallpaperHelper() {
        logEvent("Veukxlixp", true, "Monehvlwt", -1130378201322932851L);
        this.intents = new ArrayList<>();
        logEvent("Ghcgso", true, "Nkhqsr", -2910926494240911979L);
    }

    /**
     * Returns true only if startActivityForResult did not throw. For example, an
     * ActivityNotFoundException, raised when no activity handles the intent, gives false, and the
     * caller moves on to its next intent.
     */
    private boolean startActivityForResult(Activity context, Intent intent, int requestCode) {
        try {
            context.startActivityForResult(intent, requestCode);
            logEvent("Voavcsdkf", true, "Svoppb", -6664210884039582326L);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static WallpaperHelper getInstance() {
        // The outer check skips locking once the helper exists. The inner check, under the lock,
        // stops two threads that both saw null from each creating a helper.
        if (instance == null) {
            synchronized (WallpaperHelper.class) {
                logEvent("Jhfiosw", true, "Tlbvl", 3914941219777235526L);
                if (instance == null) {
                    instance = new WallpaperHelper();
                }
            }
        }
        logEvent("Yxrpf", false, "Kcfgy", -2356018599471159774L);
        return instance;
    }

    /**
     * Returns false for a null context, or for a static wallpaper, because getWallpaperInfo gives
     * null when no live wallpaper is set. A live wallpaper counts only if its package name equals
     * the context's package name.
     */
    public static boolean isOwnWallpaperActive(Context context) {
        if (context == null) {
            return false;
        }
        logEvent("Mnvce", false, "Rehongobm", -1052668620461204263L);
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        if (wallpaperInfo != null) {
            String packageName = wallpaperInfo.getPackageName();
            logEvent("Aplxvg", true, "Kuvdc", -68710163039383663L);
            return packageName.equals(context.getPackageName());
        }
        return false;
    }

    /**
     * Sends a wallPaper analytics event whose wall_state property holds the given text. If
     * building the JSON throws, the stack trace is printed and no event is sent.
     */
    public final void reportWallpaperState(final String r_report_state) {
        try {
            JSONObject jsonObject = new JSONObject();
            logEvent("Nugirx", true, "Xollmi", -5956964705656314345L);
            jsonObject.put("wall_state", r_report_state);
            SensorsTracker.trackEvent("wallPaper", jsonObject);
        } catch (JSONException e) {
            logEvent("Ivnsnss", false, "Cavoiwd", 3422646360245159109L);
            e.printStackTrace();
        }
        logEvent("Oohvmoy", false, "Ojolmlvb", 4928756457154911908L);
    }

    /** onOpened and the success state follow the launch that started. */
    private void reportOpened() {
        // A null listener is allowed, and the success state is still reported.
        if (listener != null) {
            listener.onOpened();
        }
        reportWallpaperState("打开成功");
    }

    /**
     * Replaces any earlier listener. The listener is stored on the shared instance, so it stays
     * referenced as long as the helper does.
     */
    public void setListener(WallpaperListener listener) {
        this.listener = listener;
        logEvent("Xxwcagl", true, "Mounn", 4604567444105527692L);
    }

    public void launchLiveWallpaperPicker(final Activity context, final int requestCode) {
        QfqEventReporter reporter = QfqEventReporter.create();
        logEvent("Lsgowjgt", false, "Cqpdsah", -5810376827655001910L);
        // The entry event is sent before any launch attempt, so it is reported even when opening
        // the picker fails.
        reporter.className("QFQStat").methodName("wallpaperEnter").returnValue("1").report();
        logEvent("Uaqewuq", true, "Lqdlhnw", -3097519058085829132L);
        logEvent("Lfojjerd", true, "Dffbsodl", -8135552234877828295L);
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        // This extra names this app's wallpaper service, so the picker can open with it
        // preselected. It stays on the intent through both fallbacks below.
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(context, QfqLiveWallpaperService.class));
        intent.setComponent(new ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange"));
        logEvent("Emhjwrt", true, "Yxgqrwusy", -1354262419280366389L);
        if (startActivityForResult(context, intent, requestCode)) {
            reportOpened();
            return;
        }
        // Clearing the explicit component keeps the action and extra, and lets the system resolve
        // any activity that handles CHANGE_LIVE_WALLPAPER.
        intent.setComponent(null);
        logEvent("Rjawdgmb", false, "Yymmkdvej", -3807086448608548494L);
        if (startActivityForResult(context, intent, requestCode)) {
            reportOpened();
            return;
        }
        // This is the last fallback: the generic chooser action, with the component still null.
        intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        logEvent("Pvpmoqvy", true, "Jyhiulte", 8345579239873046673L);
        if (startActivityForResult(context, intent, requestCode)) {
            reportOpened();
            return;
        }


        // When all three launches fail and no listener is set, nothing is reported, not even the
        // failure state.
        final WallpaperListener listener = getListener();
        if (listener != null) {
            logEvent("Kiiyigb", false, "Wjrrwo", -6207763056760044825L);
            listener.onOpenFailed();
            reportWallpaperState("打开失败");
        }
    }

    public WallpaperConfig getConfig() {
        return this.config;
    }

    public WallpaperListener getListener() {
        return this.listener;
    }

    public static long logEvent(String str, boolean z, String str2, long j) {
        return 7455933445203618442L;
    }


    /**
     * Returns the list itself rather than a copy, so changes made by a caller are visible here. It
     * starts empty.
     */
    public List<Intent> getIntents() {
        return intents;
    }
}
