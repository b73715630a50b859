package ran4.px4.qdquwbilhaw.ab;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.ad.init.AdManager;
import vipc.util.JsonUtils;

/**
 * Hands out the A/B switches. No A/B endpoint exists: they come with the ad config the ad SDK
 * fetched at init, whose model is read as an ABTestConfig (switches it lacks keep their defaults).
 * The callback gets null while no ad config has arrived.
 */
public class ABTestManager {

    public interface ConfigCallback {
        void onConfig(@Nullable ABTestConfig config);
    }

    public static void fetchConfig(ConfigCallback callback) {
        ABTestConfig config = null;
        String json = AdManager.getInstance().getConfigJson();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject model = new JSONObject(json).optJSONObject("model");
                if (model != null) {
                    config = JsonUtils.fromJson(model.toString(), ABTestConfig.class);
                }
            } catch (Exception ignored) {
            }
        }
        callback.onConfig(config);
    }
}
