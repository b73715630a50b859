package app.weight;

import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

/** Test support: MMKV's stand-in keeps its first instance, so each test starts it over on its own app. */
public class FeaturesTestSupport {
    public static void freshMMKV() throws Exception {
        var field = MMKV.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }
}
