/*
 * Throttles clicks. The first call for a key runs at once, and further calls for that key are
 * dropped until the main-thread handler clears the key after the delay.
 */
package vipc.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击工具类
 */
public class ClickUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Map<Object, Runnable> pendingClicks = new HashMap<>();

    public static void setDebouncedClick(View view, Runnable clickAction) {
        if (view == null || clickAction == null) return;
        view.setOnClickListener(v -> throttle(v, clickAction, 800));
    }

    public static void throttle(Object key, Runnable action, long delay) {
        if (key == null || action == null) return;

        if (pendingClicks.containsKey(key)) return;

        pendingClicks.put(key, action);
        action.run();

        // With 800 ms, clicks at 0, 300 and 900 ms run only at 0 and 900.
        mainHandler.postDelayed(() -> pendingClicks.remove(key), delay);
    }

}
