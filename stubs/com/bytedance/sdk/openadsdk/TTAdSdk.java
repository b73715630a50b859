// Stand-in for the Pangle ad SDK (not served by a registry), written from this app's calls only.
// Test control: set failWith to a message to make every Pangle load answer onError with it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    /** Stand-in test control: when not null, every load answers onError(-1, failWith). */
    public static String failWith;

    private static TTAdManager manager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        manager = new TTAdManager();
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    /** Null until init has run. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
