package app.util.device;

import android.os.Build;

/** Tells the phone maker's ROM apart by Build.MANUFACTURER / Build.BRAND. */
public class RomDetector {
    private static final RomDetector INSTANCE = new RomDetector();

    public static RomDetector getInstance() {
        return INSTANCE;
    }

    public boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    /** Xiaomi (MIUI): notch reported by the ro.miui.notch property before Android P. */
    public boolean isLegacyRom() {
        return is("xiaomi") || is("redmi");
    }

    /** vivo: notch reported through android.util.FtFeature. */
    public boolean isFeatureRom() {
        return is("vivo");
    }

    public boolean isOppo() {
        return is("oppo");
    }

    /** Samsung: notch declared by the framework's config_mainBuiltInDisplayCutout. */
    public boolean isResourceRom() {
        return is("samsung");
    }

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
