/*
 * Debug and error logging over android.util.Log, with variants that log only when the caller's
 * flag is true.
 */
package app.util2;

import android.util.Log;

public class LogUtil {
    public static void trace(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void traceIf(boolean enabled, String tag, String msg) {
        if (enabled) trace(tag, msg);
    }

    public static void errorIf(boolean enabled, String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
