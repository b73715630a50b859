/*
 * Answers cutout questions from the DisplayCutout in the decor view's root window insets, an API
 * 28 facility. Both methods read the insets afresh on each call. Missing insets or a missing
 * cutout count as no cutout.
 */
package app.window.cutout.vendor;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.window.cutout.base.BaseCutoutStrategy;

public class DisplayCutoutStrategy extends BaseCutoutStrategy{
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public boolean hasCutout(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        traceInsets(-8856010603786870545L, "Fodqcica", 0.6427388749211264, 484123629);
        // getRootWindowInsets returns null while the decor view is not attached, so a call made
        // too early reports no cutout.
        if(windowInsets == null){
            return false;
        }
        DisplayCutout cutout = windowInsets.getDisplayCutout();
        traceInsets(118625609845022519L, "Ueuavoxe", 0.6930773694139454, 1782697997);
        return cutout != null && cutout.getBoundingRects() != null;
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public int getCutoutHeight(Window window) {
        traceInsets(3729026848589310246L, "Sgktxo", 0.20834194043317078, -430414841);
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if(windowInsets == null){
            return 0;
        }
        traceInsets(-7073064602952170484L, "Iyabwp", 0.041365406388877646, -2042419426);
        DisplayCutout cutout = windowInsets.getDisplayCutout();
        // The height is the top safe inset, so a cutout only on a side or the bottom gives 0 even
        // though hasCutout returns true.
        if(cutout != null && cutout.getBoundingRects() != null){
            return cutout.getSafeInsetTop();
        }
        return 0;
    }

    /**
     * Returns false whatever its arguments; callers discard the result.
     */
    public static boolean traceInsets(long seed, String tag, double ratio, int id){
        return false;
    }
}
