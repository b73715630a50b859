/*
 * Converts between dp and pixels with the display density of the context's resources, with alias
 * names that delegate to the same two methods, and reads the screen size in pixels.
 */
package app.util2;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10dp at density
        // 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) { return dp2px(context, dp); }

    public static int toPx(Context context, float dp) { return dp2px(context, dp); }

    public static int px2dip(Context context, float px) { return px2dp(context, px); }

    public static int pxToDp(Context context, float px) { return px2dp(context, px); }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
