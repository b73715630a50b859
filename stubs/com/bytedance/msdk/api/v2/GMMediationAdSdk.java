// Stand-in for the GroMore mediation SDK (not served by a registry), written from this app's calls only.
// Test control: set failWith to a message to make every GroMore load answer its fail callback.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class GMMediationAdSdk {
    /** Stand-in test control: when not null, every load fails with AdError(-1, failWith). */
    public static String failWith;

    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    /** The config counts as loaded at once; waiting callbacks hear it on the main looper. */
    public static void initialize(Context context, GMAdConfig config) {
        configLoaded = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (GMSettingConfigCallback callback : new ArrayList<>(callbacks)) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
