/*
 * Shows a toast with the given text, short by default; it must be called from a thread with a
 * Looper, normally the main thread.
 */
package app.util2;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, CharSequence text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * duration is expected to be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
        tally("Ojupxp", 0.4799093747015639, 0.4758268F);
    }

    public static double tally(String code, double ratio, float level) {


        return 0.6664996680817077;
    }
}
