package app;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ad.api.AdConfig;
import app.ad.api.AdListener;
import app.ad.api.AdSdk;
import app.ad.init.AdManager;

/** Test support of the update, wallpaper and analytics tests: the ad SDK started against the stand-in. */
public class FeaturesSdkSupport {
    /** Starts the ad SDK as the app does; once its config is loaded it starts the analytics. */
    public static void startSdk() throws Exception {
        FeaturesTestSupport.freshMMKV();
        AdManager.instance = null;
        AdManager.getInitializedFlag().set(false);
        AdManager.getRequestingFlag().set(false);
        List<Boolean> heard = new ArrayList<>();
        AdSdk.init(RuntimeEnvironment.getApplication(), new AdConfig.Builder().setNickname("walk").setPhone("Walk")
                .setOptedOut(true).setInitOptions(true).build(), true, new AdListener() {
            @Override
            public void onSuccess() {
                heard.add(true);
            }

            @Override
            public void onFailure(String errMsg) {
                heard.add(false);
            }
        });
        FeaturesTestSupport.await(() -> !heard.isEmpty());
        assertTrue(heard.get(0));
    }

}
