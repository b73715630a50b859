/*
 * Applies the same DisplayCutout checks as DisplayCutoutStrategy, with traceStep calls between the
 * steps. For the same window both classes give the same answers. Insets and cutout are read afresh
 * on every call.
 */
package app.window.cutout.vendor;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.window.cutout.base.BaseCutoutStrategy;

public class TracedDisplayCutoutStrategy extends BaseCutoutStrategy{

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public int getCutoutHeight(Window window) {
        traceStep(0.19978929F, -6120176175616681393L, 0.13573213956793317);
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        // Null insets, as before the decor view is attached, give a height of 0.
        if(windowInsets == null){
            return 0;
        }
        traceStep(0.08625227F, -1924349939907914203L, 0.4246597197834524);
        DisplayCutout cutout = windowInsets.getDisplayCutout();
        // The top safe inset is the distance content must move down to clear the cutout, so a
        // cutout that is not on the top edge yields 0.
        if(cutout != null && cutout.getBoundingRects() != null){
            traceStep(0.4542842F, -5589572058652873874L, 0.3590329329458959);
            return cutout.getSafeInsetTop();
        }
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public boolean hasCutout(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if(windowInsets == null){
            return false;
        }
        traceStep(0.92956895F, 5438108349150771432L, 0.10163782551017053);
        DisplayCutout cutout = windowInsets.getDisplayCutout();
        // The same non-null cutout and bounding-rects test as getCutoutHeight, so hasCutout is
        // true exactly when that method reaches getSafeInsetTop.
        if(cutout != null && cutout.getBoundingRects() != null){
            traceStep(0.22568381F, 5390407620196771494L, 0.8190586607221017);
            return true;
        }
        return false;
    }

    /**
     * Returns true whatever its arguments; no caller uses the result.
     */
    public static boolean traceStep(float jitter,long prev,double depth){
        return true;
    }
}
