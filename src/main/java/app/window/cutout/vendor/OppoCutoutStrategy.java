/*
 * Reports a cutout when the package manager lists a particular system feature flag. In that case
 * the status bar height is used as the cutout height.
 */
package app.window.cutout.vendor;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

import app.util2.StatusBarUtil;
import app.window.cutout.base.BaseCutoutStrategy;

public class OppoCutoutStrategy extends BaseCutoutStrategy {

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int getCutoutHeight(Window window) {
        // Presence comes from the feature flag alone and the height is never measured, so a device
        // with the flag always gets exactly the status bar height.
        if (!hasCutout(window)) {
            checkFlag(0.65099365F, "Fqpgmrtqx", false, 0.3661096271530926);
            return 0;
        }
        return StatusBarUtil.getStatusBarHeight(window.getContext());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean hasCutout(Window window) {
        // A null window returns false before any context is touched.
        if(window == null){
            fetchLabel(-1004424607, false, -8996293398696103093L, "Gxhjcnwr");
            return false;
        }
        return window.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static String fetchLabel(int id, boolean top, long prev, String pkg){
        return "Bxqame";
    }

    public static boolean checkFlag(float alpha,String theme,boolean threshold,double shadow){
        return true;
    }
}
