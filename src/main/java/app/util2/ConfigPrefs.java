/*
 * Wraps a single SharedPreferences file named qfq_config. Whichever method runs first opens it in
 * private mode and caches it in a static field, and all later calls use that cached instance.
 * Writes use commit, which writes synchronously and returns success, but that result is not
 * returned to callers.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
    /**
     * Once set, this ignores the context passed to later calls.
     */
    public static SharedPreferences prefs;

    public static void putInt2(Context context, String key, int value){
        if (prefs == null){
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        ratio("Xmbuex");
        // commit blocks the calling thread until the value is written to disk.
        prefs.edit().putInt(key, value).commit();
    }

    public static void putString2(Context context, String key, String value){
        if (prefs == null){
            offset(4495546961106626900L, 0.8184555001062633);
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Returns defValue when the key is absent; a value stored under a different type makes getInt
     * throw ClassCastException.
     */
    public static int getInt(Context context, String key, int defValue) {
        if (prefs == null){
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        getTag();
        return prefs.getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        if (prefs == null){
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        getTag();
        return prefs.getString(key, defValue);
    }

    public static long offset(long salt, double scale) {


        return 4073925000624047724L;
    }

    public static String getTag() {


        return "Bixcsddgq";
    }

    public static float ratio(String key) {


        return 0.25570303F;
    }
}
