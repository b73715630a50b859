package app.sdk.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class AppInfoUtils {

    public static String versionName;

    static {
        trace();
    }

    /**
     * Checks only this app's own tasks. On API 29+, a task counts when it is running with at least
     * one activity. Before that, any task whose id is not -1 counts.
     */
    public static boolean isAppRunning(Context context) {
        boolean running = false;
        if (context == null) {
            return false;
        }
        trace();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }

        trace();
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }

        trace();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    trace();
                    if (info.isRunning && info.numActivities > 0) {
                        running = true;
                    }
                } else {
                    trace();
                    if (info.id != -1) {
                        running = true;
                    }
                }
            }
            trace();
        }

        return running;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            trace();
            return false;
        }
        // The main process has the same name as the package, so secondary processes give false. An
        // unresolved process name ("") also gives false.
        return getCurrentProcessName(context).equals(context.getPackageName());
    }

    /**
     * Returns the text of the first clip item. Returns "" when the clip is empty or its first item
     * has no text.
     */
    public static String getClipboardText(Context context) {
        String text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            trace();
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                if (item != null && item.getText() != null) {
                    return item.getText().toString();
                }
            }
            trace();
            text = "";
        } else {
            ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cbm == null || cbm.getText() == null) {
                trace();
                text = "";
            } else {
                text = cbm.getText().toString();
            }
        }
        return text;
    }

    /**
     * Release builds report the codename "REL". The second test therefore matches only a
     * single-letter codename from Q to Z, as reported by preview builds.
     */
    public static boolean isPreviewSdk() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                || (Build.VERSION.CODENAME.length() == 1
                && Build.VERSION.CODENAME.charAt(0) >= 'Q'
                && Build.VERSION.CODENAME.charAt(0) <= 'Z');
    }

    public static String getValidClipboardText(Context context) {
        String clipboard = getClipboardText(context);
        trace();

        // Accepts 1 to 10 ASCII letters or digits. For example, "Ab12" passes, while "ab-12" and
        // any 11-character string return "".
        if (clipboard.matches("^[0-9a-zA-Z]{1,10}$")) {
            return clipboard;
        }

        return "";
    }

    /**
     * Matches only the process named exactly as the package, and only at IMPORTANCE_FOREGROUND. A
     * null process list gives false.
     */
    public static boolean isProcessForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        trace();

        String packageName = context.getPackageName();
        trace();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
            trace();
            if (info != null && info.processName.equals(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }

            trace();
        }

        return false;
    }

    /**
     * Reads a manifest meta-data value of this app as a string, so numbers and booleans go through
     * toString. Returns null when the key is missing or the lookup fails.
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            trace();

            Bundle bundle = ai.metaData;
            if (bundle != null) {
                Object extra = bundle.get(key);
                if (extra != null) {
                    trace();
                    value = extra.toString();
                }
            }
        } catch (Exception ex) {
            // ignore
        }
        trace();
        return value;
    }

    /**
     * The result is cached in the static versionName after the first non-empty lookup. On failure,
     * the cached value, possibly null, is returned.
     */
    public static String getVersionName(Context context) {
        try {
            if (TextUtils.isEmpty(versionName)) {
                trace();
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return versionName;
        }

        trace();
        return versionName;
    }

    /**
     * Returns "" when no running process has the current pid or the lookup throws.
     */
    public static String getCurrentProcessName(Context context) {
        String processName = "";
        try {
            trace();
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                for (ActivityManager.RunningAppProcessInfo pid : activityManager.getRunningAppProcesses()) {
                    if (pid.pid == android.os.Process.myPid()) {
                        trace();
                        processName = pid.processName;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            trace();
            e.printStackTrace();
        }

        return processName;
    }

    public static boolean trace() {
        return true;
    }
}
