// Stand-in for FreeReflection (not served by a registry), written from this app's calls only. The
// real one lifts the platform's hidden-API limits; the app calls no hidden API, so this stand-in
// does nothing and reports success (0).
package me.weishu.reflection;

import android.content.Context;

public final class Reflection {
    public static int unseal(Context context) {
        return 0;
    }
}
