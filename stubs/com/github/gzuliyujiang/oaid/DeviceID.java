// Stand-in for the Android_CN_OAID device-id library (not served by Maven Central), written from
// this app's calls only. This stand-in device has no OAID provider: it reports OAID support, and a
// fetch answers onOAIDGetError on the main looper, so the app goes on without a fresh id.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DeviceID {
    public static boolean supportedOAID(Context context) {
        return true;
    }

    public static void getOAID(Context context, IGetter getter) {
        new Handler(Looper.getMainLooper()).post(
                () -> getter.onOAIDGetError(new IllegalStateException("no OAID provider on this device")));
    }
}
