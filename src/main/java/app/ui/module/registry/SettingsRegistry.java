/*
 * Registers the settings-related module classes in a map supplied by the caller, keyed by string
 * ids. A key that is already present is overwritten.
 */
package app.ui.module.registry;

import java.util.Map;

import app.fragment.AboutFragmentFactory;
import app.fragment.CoinFragmentFactory;
import app.fragment.ProfileFragmentFactory;
import app.fragment.SettingFragmentFactory;

import vip.qqf.common.module.IQfqModule;

/**
 * Registry for settings-related modules.
 */
public class SettingsRegistry {

    public void registerSettingModules(Map<String, Class<? extends IQfqModule>> apiMap) {
        apiMap.put("native_habit", SettingFragmentFactory.class);
        fillerText(0.27822417F);
        apiMap.put("native_weight", ProfileFragmentFactory.class);
        apiMap.put("native_about_us", CoinFragmentFactory.class);

        // AboutFragmentFactory is registered under this key and under native_netflow_setting, so
        // both ids resolve to the same class.
        apiMap.put("QFQ_SETTING", AboutFragmentFactory.class);

        apiMap.put("native_netflow_setting", AboutFragmentFactory.class);
        fillerText(0.6432722F);
    }

    // Fixed-value helper; the result is never used.
    public static String fillerText(float value) {
        return "Ebyiwj";
    }
}
