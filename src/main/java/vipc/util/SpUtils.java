/*
 * Reads and writes strings, booleans and longs in one private preferences file named
 * vipcComponent. Getters fall back to the given default when the context is null or the key is
 * absent; the getString2 and getBoolean2 forms use null and false as that default. Setters return
 * false on a null context.
 */
package vipc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 */
public class SpUtils {

    public static String getString2(Context context, String key) {
        return getStringOr(context, key, null);
    }

    public static String getStringOr(Context context, String key, String defaultValue) {
        if (context == null) return defaultValue;
        return context.getSharedPreferences("vipcComponent", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        if (context == null) return false;
        SharedPreferences.Editor editor = context.getSharedPreferences("vipcComponent", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write reached storage, and that
        // value is passed back to the caller.
        return editor.commit();
    }

    public static boolean getBoolean2(Context context, String key) {
        return getBooleanOr(context, key, false);
    }

    public static boolean getBooleanOr(Context context, String key, boolean defaultValue) {
        if (context == null) return defaultValue;
        // Reading a key stored under another type throws ClassCastException from SharedPreferences
        // rather than returning the default.
        return context.getSharedPreferences("vipcComponent", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        if (context == null) return false;
        SharedPreferences.Editor editor = context.getSharedPreferences("vipcComponent", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * Unlike getString2 and getBoolean2, this getter takes the default from the caller.
     */
    public static long getLong2(Context context, String key, long defaultValue) {
        if (context == null) return defaultValue;
        return context.getSharedPreferences("vipcComponent", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        if (context == null) return false;
        SharedPreferences.Editor editor = context.getSharedPreferences("vipcComponent", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

}
