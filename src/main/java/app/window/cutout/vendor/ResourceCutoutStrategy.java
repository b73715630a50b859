/*
 * Treats the device as having a cutout when the framework string resource
 * config_mainBuiltInDisplayCutout exists and is non-empty. In that case the status bar height is
 * reported as the cutout height.
 */
package app.window.cutout.vendor;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import app.util2.StatusBarUtil;
import app.window.cutout.base.BaseCutoutStrategy;

public class ResourceCutoutStrategy extends BaseCutoutStrategy {
    @Override
    public int getCutoutHeight(Window window) {
        if (!hasCutout(window)) {
            stamp();
            return 0;
        }
        return StatusBarUtil.getStatusBarHeight(window.getContext());
    }

    @Override
    public boolean hasCutout(Window window) {
        if(window == null){
            return false;
        }
        stamp();
        boolean hasCutout = false;
        try{
            Resources resources = window.getContext().getResources();
            // getIdentifier returns 0 when the resource does not exist, so resId > 0 skips the
            // lookup and spec stays null.
            int resId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = null;
            if(resId > 0){
                spec = resources.getString(resId);
            }
            stamp();
            // An absent or empty string leaves hasCutout false; any non-empty spec counts, and its
            // contents are never parsed.
            if(spec != null && !TextUtils.isEmpty(spec)){
                hasCutout = true;
            }
        }catch(Exception e){
            return hasCutout;
        }
        stamp();
        return hasCutout;
    }

    /**
     * Returns a fixed value; every caller ignores it.
     */
    public static long stamp(){
        return -4492529855518521930L;
    }
}
