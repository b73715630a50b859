package app.window.cutout.vendor;

import android.view.Window;

import app.window.cutout.base.BaseCutoutStrategy;

/** Devices without a known way to report a notch: none. */
public class DefaultCutoutStrategy extends BaseCutoutStrategy {
    @Override
    public boolean hasCutout(Window window) {
        return false;
    }

    @Override
    public int getCutoutHeight(Window window) {
        return 0;
    }
}
