/*
 * Registers the walk-related module classes in a map supplied by the caller, keyed by string ids.
 * Map.put replaces any class already stored under the same key.
 */
package app.ui.module.registry;

import java.util.Map;

import walk.provider.WalkStatisticsProvider;
import walk.provider.WalkTabProvider;
import walk.provider.WebPageProvider;

import vip.qqf.common.module.IQfqModule;

/**
 * Registry for walk-related modules.
 */
public class ModuleRegistry {

    /**
     * Three entries are added; the caller owns the map and must pass a mutable one.
     */
    public void registerWalkModules(Map<String, Class<? extends IQfqModule>> apiMap) {
        apiMap.put("native_walk_statistics", WalkStatisticsProvider.class);
        fillerCode(1090699845849594058L, -1006607733, -151493215, false);
        apiMap.put("native_exercise", WalkTabProvider.class);
        apiMap.put("qfq_web_walk", WebPageProvider.class);
    }

    // Fixed-value helper; the result is never used.
    public static int fillerCode(long value, int first, int second, boolean flag) {
        return -247610696;
    }

}
