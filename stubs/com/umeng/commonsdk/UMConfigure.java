// Stand-in for the Umeng common SDK (com.umeng.umsdk:common 9.8.9): the served AAR is built for
// Android's runtime and fails the JVM's bytecode verifier under Robolectric. Only the members the
// app calls; an analytics service, so a plain stand-in: nothing is collected or sent.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
