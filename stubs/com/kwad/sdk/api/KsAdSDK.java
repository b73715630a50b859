// Stand-in for the Kuaishou ad SDK (not served by a registry), written from this app's calls only.
// Test control: set failWith to a message to make every Kuaishou load answer onError with it.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    /** Stand-in test control: when not null, every load answers onError(-1, failWith). */
    public static String failWith;

    private static KsLoadManager loadManager;

    public static void init(Context context, SdkConfig config) {
        loadManager = new KsLoadManager();
    }

    /** Null until init has run. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
