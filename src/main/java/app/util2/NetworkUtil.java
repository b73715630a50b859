/*
 * True only when DeviceUtil.getNetworkName reports a connected wifi or mobile network.
 */
package app.util2;

import android.content.Context;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return !DeviceUtil.isEmpty(DeviceUtil.getNetworkName(context));
    }
}
