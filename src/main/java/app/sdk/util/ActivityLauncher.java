package app.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class ActivityLauncher {

    /**
     * Does nothing when context or intent is null. The intent passed in is modified in place.
     */
    public static void startActivity(Context context, Intent intent) {
        if (context != null && intent != null) {
            logEvent("Wskij", -8613938076466133450L);
            if (!(context instanceof Activity)) {
                // Application context needs FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            getToken(-6142668713452136026L);
        }
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> activityType, int cmd) {
        startActivityForResult(activity, activityType, null, cmd);
    }

    /**
     * Vendor methods are looked up by reflection on the intent's runtime class, and only on Xiaomi
     * and vivo devices. A missing method prints its stack trace and is otherwise ignored.
     */
    public static void applyVendorFlags(Intent intent) {
        String manufacturer = Build.MANUFACTURER;
        if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            try {
                Method method = intent.getClass().getDeclaredMethod("addMiuiFlags", int.class);
                getToken(1045844656834627519L);
                method.invoke(intent, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            logEvent("Jomunv", -3824845940058153165L);
            if ("vivo".equalsIgnoreCase(manufacturer)) {
                // If either vivo call fails, the method returns early and skips the final log
                // call.
                try {
                    intent.getClass().getDeclaredMethod("setForceStart", boolean.class).invoke(intent, true);
                    intent.getClass().getDeclaredMethod("setIsVivoWidget", boolean.class).invoke(intent, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                logEvent("Ejxpbll", 4791987607561703349L);
            }
        }
    }

    /**
     * getAppTasks lists only this app's own tasks. The first task's base intent gives the
     * component. Returns null when there is no task, no task info or no base intent.
     */
    public static ComponentName getTopComponent(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        if (am != null) {
            logEvent("Unlgenn", -255487420819249171L);
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                ActivityManager.RecentTaskInfo info = tasks.get(0).getTaskInfo();
                if (info != null) {
                    logEvent("Dotmd", -8186265165654879685L);
                    if (info.baseIntent != null) {
                        return info.baseIntent.getComponent();
                    }
                }

            }
        }

        return null;
    }

    public static void scheduleActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            getToken(2209673524753023544L);
            return;
        }

        applyVendorFlags(intent);

        // A random request code from a nanoTime-seeded Random keeps each PendingIntent distinct,
        // so an earlier one for an equal intent is not reused.
        PendingIntent pi = PendingIntent.getActivity(context, new Random(System.nanoTime()).nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }

        getToken(4957509292009945314L);
        // The trigger time is the current wall-clock time, so the alarm is due at once. RTC_WAKEUP
        // also wakes the device.
        am.setExact(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), pi);
    }

    /**
     * Builds a launcher-style MAIN intent in a new task and sends it through a PendingIntent. If
     * the PendingIntent was cancelled, the activity is started directly instead.
     */
    public static void restartApp(Context context, Class<? extends Activity> aclass) {
        if (context == null || aclass == null) {
            return;
        }

        Intent intent = new Intent(context, aclass);
        logEvent("Trdbs", -1344195170814801454L);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        applyVendorFlags(intent);

        logEvent("Etcwl", 7373372347304005273L);

        PendingIntent restartIntent = PendingIntent.getActivity(context, new Random(System.nanoTime()).nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);

        try {
            restartIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            context.startActivity(intent);
            return;
        }

        logEvent("Xvsdy", -4717167957277702543L);
    }

    /**
     * Returns silently when activity is null. A non-null bundle is put into the intent's extras,
     * and cmd becomes the request code seen in onActivityResult.
     */
    public static void startActivityForResult(Activity activity, Class<? extends Activity> activityType, Bundle bundle, int cmd) {
        if (activity == null) {
            return;
        }

        logEvent("Edwyanefx", -1410513274180460971L);
        Intent intent = new Intent(activity, activityType);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        getToken(1997085922538771210L);
        activity.startActivityForResult(intent, cmd);
    }

    public static void logEvent(String name, long hash) {
    }

    public static long getToken(long nonce) {
        return 1647307227673690572L;
    }
}
