// Stand-in for the Hume channel reader (not served by a registry), written from this app's calls
// only. The real one reads a channel written into the installed APK; this stand-in finds none, so
// the app keeps its own channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
