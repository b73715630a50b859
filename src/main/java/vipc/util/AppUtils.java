/*
 * Reports whether the current process is the app's main one, and what the app's version name is.
 * The process name comes from matching this process id in ActivityManager's running-process list.
 * The version name is read once from PackageManager and kept in a static field.
 */
package vipc.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用信息工具类
 */
public class AppUtils {

    /**
     * Cache for getVersionName; once it is non-empty it is returned without asking PackageManager
     * again.
     */
    public static String appVersion;

    public static boolean isMainProcess(Context context) {
        if (context == null) return false;
        // An unknown process name comes back as empty, which never equals the package name, so the
        // answer is then false.
        return getCurrentProcessName(context).equals(context.getPackageName());
    }

    public static String getVersionName(Context context) {
        try {
            if (TextUtils.isEmpty(appVersion)) {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                appVersion = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public static String getCurrentProcessName(Context context) {
        String processName = "";
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                    if (process.pid == android.os.Process.myPid()) {
                        processName = process.processName;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

}
