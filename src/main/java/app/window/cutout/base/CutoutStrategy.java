/*
 * Strategy reporting whether a window has a display cutout, and its height.
 */
package app.window.cutout.base;

import android.view.Window;

public interface CutoutStrategy {
    boolean hasCutout(Window window);

    int getCutoutHeight(Window window);
}
