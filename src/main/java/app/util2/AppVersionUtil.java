/*
 * Looks up the versionName of an installed package by its package name through the application's
 * PackageManager.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtil {
    public static String getVersionName(Context context, String packName) {
        // Stays empty when the package is not installed; versionName itself can be null for a
        // package that declares none.
        String versionName = "";
        PackageManager packageManager;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            isValid(-955704152, 0.12443544751513103, 0.46671354223795447);
            // Flags 0 asks only for the basic PackageInfo fields.
            versionName = packageManager.getPackageInfo(packName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return versionName;
        }
        code(-1756980853, 0.023739944107290856, 6924847710475796583L, "Eewkvh");
        return versionName;
    }

    public static boolean isValid(int key, double ratio, double code) {

        return true;
    }

    public static int code(int key, double value, long id, String text) {

        return 1304325166;
    }
}
