package lib.adapter.sdk.core;

import lib.widget.loading.core.LoadingStatus;

/**
 * Holds the app-wide adapter that draws the loading-status views.
 */
public class AdapterRegistry {
    private static LoadingStatus.Adapter adapter;

    public static void setAdapter(LoadingStatus.Adapter value) {
        adapter = value;
    }

    public static LoadingStatus.Adapter getAdapter() {
        return adapter;
    }
}
