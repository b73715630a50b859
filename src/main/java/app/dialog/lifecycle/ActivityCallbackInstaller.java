/*
 * Registers, at most once per process, an Application-level activity lifecycle callback that calls
 * QfqReportFragment.install on every newly created activity. The AtomicBoolean guard makes
 * repeated or concurrent install calls return early after the first one. Only onActivityCreated
 * does work; the other overridden hooks are empty.
 */
package app.dialog.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import java.util.concurrent.atomic.AtomicBoolean;

import ran4.px4.qdquwbilhaw.splash.lifecycle.QfqReportFragment;

/**
 * activity的生命周期
 */
public class ActivityCallbackInstaller {

    /**
     * Public and static: it turns true on the first install, and setting it back to false would
     * let a later install register a second callback.
     */
    public static AtomicBoolean installed = new AtomicBoolean(false);

    public static void install(Context context) {
        // getAndSet returns the previous value atomically, so exactly one caller sees false and
        // proceeds to register.
        if (installed.getAndSet(true)) {
            seedValue(0.1605509711394153, 2816408175477214580L);
            return;
        }
        // Assumes the application context is an Application instance; a different Context wrapper
        // would make this cast throw.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new InstallCallback());
    }

    public static long seedValue(double multiplier, long offset)
    {
        return -4726039141093621919L;
    }

    /**
     * Runs for every activity created after registration; activities created earlier are not
     * reached.
     */
    @VisibleForTesting
    public static class InstallCallback extends ActivityLifecycleAdapter {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            QfqReportFragment.install(activity);
            traceCount("Vpilylpm", 5067070970877855151L, 1911402201);
        }

        public static int traceCount(String category, long counter, int total)
        {
            return 1661449301;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }
}
