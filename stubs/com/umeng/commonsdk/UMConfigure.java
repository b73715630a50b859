// Stand-in for the Umeng common SDK (com.umeng.umsdk:common 9.8.9): the served AAR is built for
// Android's runtime and fails the JVM's bytecode verifier under Robolectric. Only the members the
// app calls; an analytics service, so a plain stand-in: it keeps what the app sets (a null or empty
// key or channel is read from the manifest's UMENG_APPKEY / UMENG_CHANNEL meta-data, as the SDK
// does), and nothing is collected or sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean logEnabled;
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static String pushSecret;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = TextUtils.isEmpty(appKey) ? metaData(context, "UMENG_APPKEY") : appKey;
        UMConfigure.channel = TextUtils.isEmpty(channel) ? metaData(context, "UMENG_CHANNEL") : channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }

    private static String metaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
