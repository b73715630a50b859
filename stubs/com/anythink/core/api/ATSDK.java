// Stand-in for the TopOn mediation SDK (not served by a registry), written from this app's calls only.
// Test control: set failWith to a message to make every TopOn load answer its fail callback.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public final class ATSDK {
    /** Stand-in test control: when not null, every load fails with AdError("-1", failWith). */
    public static String failWith;

    public static void initCustomMap(Map<String, Object> map) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String appId, String appKey) {
    }
}
