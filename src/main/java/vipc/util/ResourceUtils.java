/*
 * Looks up resource ids by name and type in the app's own package, returning 0 when the context is
 * null, the name is unknown or the lookup throws.
 */
package vipc.util;

import android.content.Context;

/**
 * 资源获取工具类
 */
public class ResourceUtils {

    public static int getIdRes(Context context, String id) {
        return getIdentifier(context, id, "id");
    }

    public static int getMipmapRes(Context context, String mipmap) {
        return getIdentifier(context, mipmap, "mipmap");
    }

    private static int getIdentifier(Context context, String name, String type) {
        if (context == null) return 0;
        try {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
