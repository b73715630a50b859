/*
 * Supplies a web-page tab. init makes it preloadable by default, selecting the tab may also open
 * its URL outside the tab, and createFragment builds a WebFragment from the config's URL and ext
 * map.
 */
package module.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.Map;

import vipc.util.JsonUtils;

import app.sdk.util.WebNavigator;
import app.web.ui.WebFragment;

import app.ui.module.FragmentModule;

import vip.qqf.common.dto.QfqModuleConfig;

public class WebModule extends FragmentModule {

    @Override
    public void init(Context context, QfqModuleConfig moduleConfig) {
        super.init(context, moduleConfig);

        // A supportPreloading of -1 becomes 1, so loadModules attaches this tab's fragment early
        // unless the config gives another value.
        if (moduleConfig.getSupportPreloading() == -1) {
            moduleConfig.setSupportPreloading(1);
        }
    }

    @Override
    public void onModuleSelected(Context context, boolean realClick, boolean isDoubleClick) {
        super.onModuleSelected(context, realClick, isDoubleClick);

        // 如果是浏览器打开
        if (config.getAction() == 1 && context instanceof Activity) {
            String ext = JsonUtils.toJson(config.getExt());
            WebNavigator.openUrl((Activity) context, 0, config.getUrl(), ext);
        }
    }

    @Override
    public Fragment createFragment() {
        String url = config.getUrl();

        if (TextUtils.isEmpty(url)) {
            // With no URL there is no fragment, and the caller gets null.
            return null;
        }

        WebFragment fragment = new WebFragment();

        Bundle args = new Bundle();
        args.putString("ext_webView_from_url", url); //网页url

        Map<String, Object> ext = config.getExt();
        // isDark is added only when ext lacks it, so a value already in the config wins over
        // isDarkTheme.
        if (!ext.containsKey("isDark")){
            ext.put("isDark", config.isDarkTheme());
        }
        String pageConfig = JsonUtils.toJson(config.getExt());
        if (!TextUtils.isEmpty(pageConfig)) {
            args.putString("ext_webView_pageconfig", pageConfig);
        }

        fragment.setArguments(args);
        return fragment;
    }
}
