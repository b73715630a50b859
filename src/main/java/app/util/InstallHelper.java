/*
 * Starts a service and checks by class name whether one is running; both are stateless wrappers
 * over system calls.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class InstallHelper {
    /** Starts a service that shows its own notification (a foreground service from Android O). */
    public static void startService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        // A null context or a missing ActivityManager gives false; className must equal the
        // service's fully qualified class name exactly.
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Integer.MAX_VALUE asks for every entry; from Android O the list holds only this app's
        // own services.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }
}
