package vip.qqf.common.module;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import vip.qqf.common.dto.QfqModuleConfig;

/**
 * One main-screen tab: a page built from one entry of the template's bottom navigation list.
 */
public interface IQfqModule {

    /** Module name (the entry's "name") to module class; filled by the registries. */
    Map<String, Class<? extends IQfqModule>> moduleMap = new ConcurrentHashMap<>();

    /** Activity class names over which no splash is shown when the app comes back. */
    Set<String> splashWhiteList = Collections.synchronizedSet(new HashSet<>());

    QfqModuleConfig getConfig();

    void init(Context context, QfqModuleConfig config);

    boolean isShowing();

    void statistics(boolean isClick);

    Fragment getFragment();

    boolean isValid();

    void attachFragment(Context context, boolean showingDefault);

    void onModuleSelected(Context context, boolean showing, boolean needJump);
}
