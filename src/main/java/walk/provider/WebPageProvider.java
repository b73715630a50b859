/*
 * Builds a WifiWebFragment from the module's configured URL and passes the URL and the
 * JSON-serialized extra config as fragment arguments, returning null when no URL is set.
 */
package walk.provider;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.bridge.WifiWebFragment;
import app.ui.module.FragmentModule;
import vipc.util.JsonUtils;

public class WebPageProvider extends FragmentModule {

    @Override
    public Fragment createFragment() {
        String url = getConfig().getUrl();
        if (TextUtils.isEmpty(url)) {
            // Without a URL there is no page to load, so the caller gets null instead of a
            // fragment.
            return null;
        }
        WifiWebFragment fragment = new WifiWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ext_webView_from_url", url);

        String config = JsonUtils.toJson(getConfig().getExt());
        if (!TextUtils.isEmpty(config)) {
            bundle.putString("ext_webView_pageconfig", config);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
