package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

import lib.ad.core.base.callback.ResultCallback;
import ran9.ys9.ahvhkq.tool.model.QfqAdInfo;
import ran9.ys9.ahvhkq.tool.service.QfqDownloadApkService;

/**
 * Device, app and ad-info helpers shared by the request builders, analytics and ad loaders.
 */
public class DeviceUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** An ad info is usable when it is present and names an ad id. */
    public static boolean isValidAdInfo(QfqAdInfo info) {
        return info != null && !isEmpty(info.getAdId());
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static void setStatusBar(Activity activity, boolean transparent, String color, boolean darkIcons) {
        StatusBarUtil.setStatusBar(activity, transparent, color, darkIcons);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The IMEI where the phone-state permission still yields one (before Android Q), else "". */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId2(Context context) {
        if (context == null || !PermissionUtils.canReadPhoneState(context)) return "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The IMEI when there is one, else the Android id. */
    public static String getUniqueId(Context context) {
        String id = getDeviceId2(context);
        return isEmpty(id) ? getAndroidId(context) : id;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm == null ? null : wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** "wifi", "mobile", or "" without a connection. */
    @SuppressLint("MissingPermission")
    public static String getNetworkName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return "";
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "";
        }
    }

    /** Channel name of a GroMore network platform id ("" when unknown). */
    public static String getAdPlatformName(int platformId) {
        switch (platformId) {
            case 1: return "csj";
            case 3: return "gdt";
            case 7: return "ks";
            default: return "";
        }
    }

    /** Channel name of a TopOn network firm id ("" when unknown). */
    public static String getAdSourceName(int firmId) {
        switch (firmId) {
            case 8: return "gdt";
            case 15: return "csj";
            case 28: return "ks";
            default: return "";
        }
    }

    /**
     * Opens the installer for the APK already downloaded for pkgName: code 1 when it opened, 0 when
     * there is no such download or no installer.
     */
    public static void installApk(Activity activity, String pkgName, ResultCallback callback) {
        int code = 0;
        File file = activity == null || isEmpty(pkgName) ? null : QfqDownloadApkService.apkFile(activity, pkgName);
        if (file != null && file.exists()) {
            try {
                activity.startActivity(QfqDownloadApkService.installIntent(activity, file));
                code = 1;
            } catch (Exception ignore) {
            }
        }
        if (callback != null) callback.onResult(code);
    }
}
