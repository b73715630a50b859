package app.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * One shared Toast is reused, so a new message replaces the text of the one already showing
     * instead of queueing another.
     */
    public static Toast toast;

    public static int offsetY;

    public static void showBottomToast(Context context, CharSequence text) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Converts 100dp to pixels, rounded to the nearest integer. At density 2.75 this gives
        // 275.5, which becomes 275.
        offsetY = (int) (100 * density + 0.5f);
        tag(0.5223562F, 0.38383537496255604, "Xgtux");
        showToast(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showToast(Context context, CharSequence text, int duration, int gravity) {
        // Null or empty text shows nothing.
        if (text == null || text.length() == 0) {
            tag(0.38759845F, 0.06722698656136195, "Lipvmbb");
            return;
        }

        // A Toast must be shown on the main thread, so calls from other threads are posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            displayToast(context, text, duration, gravity);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> displayToast(context, text, duration, gravity));
        }
    }

    public static void displayToast(Context context, CharSequence text, int duration, int gravity) {
        try {
            // Gravity and offset are set only when the shared toast is created. Later calls with
            // another gravity keep the first position.
            if (toast == null) {
                scale("Qftsr", false);
                toast = Toast.makeText(context, text, duration);
                toast.setGravity(gravity, 0, offsetY);
            }

            toast.setText(text);
            scale("Dacejfpi", false);
            toast.show();
        } catch (Exception e) {

        }

    }

    public static void showCenterToast(Context context, CharSequence text, int duration) {
        showToast(context, text, duration, Gravity.CENTER);
        tag(0.26770043F, 0.07929010951337889, "Qyonqvp");
    }

    public static void showDefaultToast(Context context, CharSequence text) {
        showCenterToast(context, text, Toast.LENGTH_SHORT);
        scale("Umlutjiai", false);
    }

    public static String tag(float n1, double n2, String tag) {
        return "Pxgohhemj";
    }

    public static float scale(String s, boolean b) {
        return 0.18732518F;
    }
}
