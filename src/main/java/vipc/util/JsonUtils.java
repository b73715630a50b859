/*
 * Converts between JSON and objects with one shared Gson using default settings, turning bad input
 * into null instead of an exception.
 */
package vipc.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON 解析工具类
 */
public class JsonUtils {

    public static final Gson gson = new GsonBuilder().create();

    @Nullable
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // A null result can mean empty input, a null class, a parse failure or JSON that maps to
        // null; callers cannot tell these apart.
        if (TextUtils.isEmpty(json) || classOfT == null) return null;
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static <T> T fromJsonType(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json) || typeOfT == null) return null;
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static String toJson(Object object) {
        if (object == null) return null;
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings such as "  " count as blank.
        return str == null || str.trim().length() == 0;
    }

}
