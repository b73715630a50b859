/*
 * Builds the bottom-navigation tab modules from a template's navigation list and tracks which tab
 * starts selected. loadModules fills the shared module-class map through the two registries and
 * picks the verified or verify list. It turns each raw tab map into a QfqModuleConfig, creates a
 * module through createModule, and keeps those that are valid after init. resolveDefaultIndex
 * picks the starting tab, which is then found again among the kept modules by config identity, and
 * modules that support preloading get a fragment attached. State lives on the shared INSTANCE, so
 * callers see the modules, currentIndex and hasProtrudingTab left by the last loadModules call.
 */
package module.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ran9.ys9.ahvhkq.tool.model.QfqTemplate;

import app.ui.module.registry.ModuleRegistry;
import app.ui.module.registry.SettingsRegistry;

import vipc.util.JsonUtils;

import app.ad.loader.AdServiceLocator;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;

public class BottomNavManager {
    public static final String TAG = "\u348c";
    public static final BottomNavManager INSTANCE = new BottomNavManager();

    /**
     * Cached template, filled lazily by getTemplate.
     */
    public QfqTemplate template;

    /**
     * Replaced with a fresh list at the start of each loadModules call.
     */
    public List<IQfqModule> modules = new ArrayList<>();
    /**
     * A position within modules, not within the raw navigation list; it keeps its earlier value
     * when loadModules finds no match.
     */
    public int currentIndex = 0;

    /**
     * Set to true when any kept module's config is protruding; loadModules never sets it back to
     * false.
     */
    public boolean hasProtrudingTab = false;

    public ModuleProvider moduleProvider;

    public BottomNavManager() {
    }

    public static BottomNavManager getInstance() {
        return INSTANCE;
    }

    public List<IQfqModule> getModules() {
        return modules;
    }

    public QfqTemplate getTemplate() {
        // A null result is not cached, so the next call asks AdServiceLocator again.
        if (template == null) {
            template = AdServiceLocator.getAdApi().getTemplate();
        }
        return template;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public final int resolveDefaultIndex(QfqTemplate.BottomNavigationList bottomNavigationList) {
        // 底部多个Fragment配置模块化
        List<Map<String, Object>> navigationList = bottomNavigationList.getList();

        int index = 0;  // 获取默认选中Tab. 以Json数据里为准
        // defaultIndexV2 wins whenever it is positive, and defaultIndex is used only when V2 is
        // not. For example, defaultIndex 2 with V2 3 gives 3, defaultIndex 2 with V2 0 gives 2,
        // and both 0 gives 0.
        if (bottomNavigationList.getDefaultIndex() > 0 && bottomNavigationList.getDefaultIndexV2() > 0) {
            index = bottomNavigationList.getDefaultIndexV2();
        } else if (bottomNavigationList.getDefaultIndex() > 0) {
            index = bottomNavigationList.getDefaultIndex();
        } else if (bottomNavigationList.getDefaultIndexV2() > 0) {
            index = bottomNavigationList.getDefaultIndexV2();
        }

        // 容错索引一下
        if (index < 0 || (navigationList != null && index >= navigationList.size())) {
            index = 0;
        }
        return index;
    }

    /**
     * Resolves a module from the config name in three steps: the provider's lookup, then a new
     * instance of a class registered in IQfqModule.moduleMap (which replaces the provider's result
     * when it succeeds), then the built-in module for "QFQ_WEB" or "QFQ_MINE". Returns null for a
     * null config, an empty name or an unknown name.
     */
    public final IQfqModule createModule(QfqModuleConfig moduleConfig) {
        if (moduleConfig == null) {
            return null;
        }

        String name = moduleConfig.getName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        IQfqModule bean = null;
        if (moduleProvider != null) {
            bean = moduleProvider.findModule(name);
        }

        if (!IQfqModule.moduleMap.isEmpty()) {
            Class<? extends IQfqModule> moduleBeanClass = IQfqModule.moduleMap.get(name);
            if (moduleBeanClass != null) {
                try {
                    // newInstance needs an accessible no-argument constructor; on any failure bean
                    // keeps the provider's result.
                    bean = moduleBeanClass.newInstance();
                } catch (Exception e) {
                }
            }
        }

        if (bean == null) {
            switch (name) {
                case "QFQ_WEB": {
                    bean = new WebModule();
                    break;
                }
                case "QFQ_MINE": {
                    bean = new MineModule();
                    break;
                }
            }
        }
        return bean;
    }

    public void setModuleProvider(ModuleProvider provider) {
        moduleProvider = provider;
    }

    public boolean hasProtrudingTab() {
        return hasProtrudingTab;
    }


    public interface ModuleProvider {
        IQfqModule findModule(String name);
    }

    public void loadModules(Context context) {
        // The registries add entries to IQfqModule.moduleMap before any createModule call below,
        // so the classes they register can be found by name.
        ModuleRegistry moduleRegistry = new ModuleRegistry();
        moduleRegistry.registerWalkModules(IQfqModule.moduleMap);
        SettingsRegistry settingsRegistry = new SettingsRegistry();
        settingsRegistry.registerSettingModules(IQfqModule.moduleMap);
        modules = new ArrayList<>();

        boolean isVerified = AdServiceLocator.getAdApi().isVerified();
        QfqTemplate template = getTemplate();
        QfqTemplate.BottomNavigationList bottomNavigationList = null;
        if (template != null) {
            String templateJson = JsonUtils.toJson(template);
            // Verified sessions use the main navigation list; all others use the verify list.
            if (isVerified) {
                bottomNavigationList = template.getBottomNavigationList();
            } else {
                bottomNavigationList = template.getVerifyBottomNavigationList();
            }
        }

        if (bottomNavigationList != null) {
            String templateJson = JsonUtils.toJson(bottomNavigationList);
            String tabConfig = "当前使用的配置:" + templateJson;
            List<Map<String, Object>> navigationList = bottomNavigationList.getList();
            if (navigationList == null || navigationList.isEmpty()) {
                // With no tabs the method returns, leaving modules empty and currentIndex
                // unchanged.
                return;
            }
            int index = resolveDefaultIndex(bottomNavigationList);
            int identityHashCode = 0;
            for (int i = 0; i < navigationList.size(); i++) {
                Map<String, Object> tab = navigationList.get(i);
                String rawItem = JsonUtils.toJson(tab);
                // Each tab map is round-tripped through JSON to get a typed QfqModuleConfig.
                QfqModuleConfig moduleConfig = JsonUtils.fromJson(rawItem, QfqModuleConfig.class);
                if (index == i) {
                    // Marks the default tab's config object by identity, because dropped modules
                    // shift positions.
                    identityHashCode = System.identityHashCode(moduleConfig);
                }

                if (moduleConfig != null) {
                    IQfqModule bean = createModule(moduleConfig);
                    if (bean != null) {
                        bean.init(context, moduleConfig);

                        // Modules that are not valid after init are dropped and never shown.
                        if (bean.isValid()) {
                            if (moduleConfig.isProtruding()) {
                                hasProtrudingTab = true;
                            }
                            modules.add(bean);
                        }
                    }
                }

            }
            for (int i = 0; i < modules.size(); i++) {
                // Finds where the default tab's config ended up among the kept modules. With four
                // tabs, a default of 2 and tab 1 invalid, three modules are kept and the default
                // sits at position 1, so currentIndex becomes 1. A hash of 0 (a null config at the
                // default position) matches nothing.
                if (0 != identityHashCode && System.identityHashCode(modules.get(i).getConfig()) == identityHashCode) {
                    currentIndex = i;
                }
            }
            for (int i = 0; i < modules.size(); i++) {
                IQfqModule module = modules.get(i);
                QfqModuleConfig moduleConfig = module.getConfig();

                // currentIndex is resolved in the loop above, so the default module gets
                // false.
                if (moduleConfig.isSupportPreloading()) {
                    // Only configs that support preloading get a fragment attached here;
                    // WebModule.init turns an unset value of -1 into 1 before this loop runs.
                    module.attachFragment(context, currentIndex != i);
                }
            }
        } else {
            // Reached when there is no template or the chosen list is null.
            Log.e(TAG, "无法匹配合适的模块");
        }
    }

}
