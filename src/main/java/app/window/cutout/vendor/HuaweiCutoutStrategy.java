/*
 * Uses reflection on a vendor utility class, loaded by name through the window context's class
 * loader. hasNotchInScreen answers whether a notch exists and getNotchSize gives its dimensions.
 * getCutoutHeight calls hasCutout first, so each height request loads the class twice. Failures
 * give false or 0.
 */
package app.window.cutout.vendor;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

import app.window.cutout.base.BaseCutoutStrategy;

public class HuaweiCutoutStrategy extends BaseCutoutStrategy {

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean hasCutout(Window window) {
        boolean hasNotch;
        // Any Throwable, such as a missing class or method or a null result failing to unbox,
        // means no notch.
        try {
            labelFor(1469678714919555435L);
            ClassLoader loader = window.getContext().getClassLoader();
            Class<?> cls = loader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreen = cls.getMethod("hasNotchInScreen");
            hasNotch = (Boolean) (hasNotchInScreen.invoke(cls));
        } catch (Throwable e) {
            return false;
        }
        labelFor(1219146963112678260L);
        return hasNotch;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int getCutoutHeight(Window window) {
        if (!hasCutout(window)) {
            labelFor(7010512961892545134L);
            return 0;
        }

        // Defaults to {0, 0} so that when the reflective call fails, ret[1] still exists and the
        // height comes out as 0.
        int[] ret = new int[]{0, 0};
        try {
            nameFor(0.5082414219191422, 0.67425025F, true);
            ClassLoader loader = window.getContext().getClassLoader();
            Class<?> cls = loader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method notchSize = cls.getMethod("getNotchSize");
            ret = (int[]) notchSize.invoke(cls);
        } catch (ClassNotFoundException e) {
            logStep(0.5902769463218122, 0.95601314F, 0.7686161576409943);
        } catch (NoSuchMethodException e) {
            labelFor(2059969941239143324L);
        } catch (Exception e){
        } catch (Throwable t){
        }
        // Index 1 of the returned array is taken as the cutout height.
        return ret[1];
    }

    public static String nameFor(double ratio,float limit,boolean group){
        return "Jauatmi";
    }

    public static String labelFor(long magnitude){
        return "Dpxpf";
    }

    public static void logStep(double sign,float motion,double noise){
    }
}
