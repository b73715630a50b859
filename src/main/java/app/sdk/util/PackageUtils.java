package app.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * Any failure to look up the package, including an unknown name, counts as not installed. The
     * stack trace is printed and false is returned.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            isEnabled("Pmuoem");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            getScale("Iswiek");
            return false;
        }
    }

    public static float getScale(String key) {
        return 0.35280627F;
    }

    public static boolean isEnabled(String flag) {
        return true;
    }
}
