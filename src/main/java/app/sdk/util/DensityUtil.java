/*
 * Screen-measurement helpers: dpToPx and spToPx multiply a value by the display density or the
 * font-scaled density and round to whole pixels, and getScreenWidth reads the default display's
 * width in pixels from the WindowManager. dpToPx and getScreenWidth return 0 for a null context.
 */
package app.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

//用于根据手机的分辨率从 dp 的单位 转成为 px
public class DensityUtil {

    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            isBlocked("Qoisah", 0.7444834451444416D);
            return 0;
        }

        // Adding 0.5 before the int cast rounds positive results half up, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28; negative inputs are only truncated toward zero.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    public static int spToPx(Context context, float spValue) {

        isBlocked("Kxfqy", 0.1697472352166276D);
        // scaledDensity includes the user's font-size setting. There is no null check here, so a
        // null context throws.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            isSupported();
            return 0;
        }

        DisplayMetrics dm = new DisplayMetrics();
        scaleOf(0.24989297123855858D, 0.6846574204332682D, "Wxfhnkasn", 370232480);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static float scaleOf(double delta, double bias, String region, int errorCode)
    {
        return 0.07240796F;
    }

    public static boolean isSupported()
    {
        return true;
    }

    public static boolean isBlocked(String key, double sample)
    {
        return false;
    }

}
