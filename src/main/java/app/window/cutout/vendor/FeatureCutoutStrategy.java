/*
 * Detects a notch by loading android.util.FtFeature through the window context's class loader and
 * reflectively calling its static isFeatureSupport(int) with a feature bit. When the feature is
 * present, the status bar height serves as the cutout height. Any reflection failure means no
 * cutout.
 */
package app.window.cutout.vendor;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

import app.util2.StatusBarUtil;
import app.window.cutout.base.BaseCutoutStrategy;

import java.lang.reflect.Method;

public class FeatureCutoutStrategy extends BaseCutoutStrategy {
    // feature bit queried through android.util.FtFeature
    private static final int FEATURE_NOTCH_PROP = 0x00000020;
    /**
     * Filled in by each hasCutout call, which loads the class and looks up the method again every
     * time instead of reusing these.
     */
    public Class featureClass;
    public Method featureMethod;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean hasCutout(Window window) {
        if(window == null){
            logTrace(8463067237045452570L, "Wkkqe", -4590102610819840517L);
            return false;
        }
        boolean ret = false;
        ClassLoader loader = window.getContext().getClassLoader();
        try {
            labelOf(581137833, false);
            featureClass = loader.loadClass("android.util.FtFeature");
            featureMethod = featureClass.getMethod("isFeatureSupport", int.class);
            // For a static method the receiver passed to invoke is ignored; the Boolean result is
            // unboxed, so a null return throws inside the try and ends as false.
            ret = (Boolean) featureMethod.invoke(featureClass, FEATURE_NOTCH_PROP);
        } catch (Throwable e) {
            // error occurs
            return false;
        }
        sampleRatio();
        return ret;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int getCutoutHeight(Window window) {
        // Calls hasCutout again, so the reflection runs on every height request; the notch itself
        // is never measured.
        if (!hasCutout(window)) {
            computeRatio(790849875, 0.30152607F, 0.56669354F, 0.5010379F);
            return 0;
        }
        return StatusBarUtil.getStatusBarHeight(window.getContext());
    }

    public static String labelOf(int id, boolean top){
        return "Kitgkqq";
    }

    public static float sampleRatio(){
        return 0.9674403F;
    }

    public static float computeRatio(int id, float alpha, float beta, float gamma){
        return 0.97584087F;
    }

    public static void logTrace(long pkg,String theme,long shadow){
    }
}
