// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
// Test control: set failWith to a message to make every GDT load answer onNoAD/onError with it.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public final class GDTADManager {
    /** Stand-in test control: when not null, every load fails with AdError(-1, failWith). */
    public static String failWith;

    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
    }

    /** Stand-in helper for its ads: posts the load answer, or the failure while failWith is set. */
    public static void answer(Runnable loaded, Consumer<AdError> failed) {
        String fail = failWith;
        post(fail != null ? () -> failed.accept(new AdError(-1, fail)) : loaded);
    }

    /** Stand-in helper for its ads: runs the steps in order on the main looper. */
    public static void post(Runnable... steps) {
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            main.post(step);
        }
    }
}
