package app.window.cutout.vendor;

import android.content.res.Resources;
import android.view.Window;

import app.util2.StatusBarUtil;
import app.window.cutout.base.BaseCutoutStrategy;

/**
 * Xiaomi before Android P: the system property ro.miui.notch is 1 on notched phones; the height is
 * the framework dimen notch_height, else the status bar height.
 */
public class LegacyCutoutStrategy extends BaseCutoutStrategy {
    @Override
    public boolean hasCutout(Window window) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Object value = cls.getMethod("getInt", String.class, int.class).invoke(null, "ro.miui.notch", 0);
            return Integer.valueOf(1).equals(value);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public int getCutoutHeight(Window window) {
        if (!hasCutout(window)) {
            return 0;
        }
        Resources resources = window.getContext().getResources();
        int resId = resources.getIdentifier("notch_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : StatusBarUtil.getStatusBarHeight(window.getContext());
    }
}
