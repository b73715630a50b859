/*
 * Adds, shows and hides support fragments in a FragmentActivity by tag, committing each change at
 * once even after state is saved. Visibility is tied to lifecycle: shown fragments may reach
 * RESUMED, while hidden ones are capped at STARTED. A fragment added hidden and later passed to
 * showFragment resumes at that point, and hideFragment drops it back to STARTED. Any context that
 * is not a FragmentActivity yields no manager, which turns every operation into a no-op.
 */
package vipc.util;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

/**
 * Fragment 操作工具类
 */
public class FragmentUtils {

    public static void addFragment(Context context, int containerId, Fragment fragment, String tag) {
        // A container id of 0 or an already added fragment is ignored, so repeated calls do not
        // add the fragment twice.
        if (fragment == null || containerId == 0) return;
        FragmentManager manager = getFragmentManager(context);
        if (manager == null) return;
        if (fragment.isAdded()) return;
        manager.beginTransaction()
                .add(containerId, fragment, tag)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitNowAllowingStateLoss();
    }

    /**
     * Unlike addFragment, this method does not check the container id.
     */
    public static void addHiddenFragment(Context context, int containerId, Fragment fragment, String tag) {
        if (fragment == null) return;
        FragmentManager manager = getFragmentManager(context);
        if (manager == null) return;
        if (fragment.isAdded()) return;
        manager.beginTransaction()
                .add(containerId, fragment, tag)
                .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                .hide(fragment)
                .commitNowAllowingStateLoss();
    }

    public static void showFragment(Context context, String tag) {
        FragmentManager manager = getFragmentManager(context);
        if (manager == null) return;
        Fragment fragment = findFragment(manager, tag);
        // Fragments that are already visible are left alone; an unknown tag finds nothing and does
        // nothing.
        if (fragment != null && !fragment.isVisible()) {
            manager.beginTransaction()
                    .show(fragment)
                    .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    .commitNowAllowingStateLoss();
        }
    }

    public static void hideFragment(Context context, String tag) {
        FragmentManager manager = getFragmentManager(context);
        if (manager == null) return;
        Fragment fragment = findFragment(manager, tag);
        if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
            manager.beginTransaction()
                    .hide(fragment)
                    .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                    .commitNowAllowingStateLoss();
        }
    }

    public static Fragment findFragment(FragmentManager manager, String tag) {
        if (manager == null) return null;
        return manager.findFragmentByTag(tag);
    }

    public static FragmentManager getFragmentManager(Context context) {
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager();
        }
        return null;
    }

}
