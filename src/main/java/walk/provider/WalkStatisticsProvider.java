/*
 * Supplies a new WalkStatisticsFragment each time the module is asked for its fragment.
 */
package walk.provider;

import androidx.fragment.app.Fragment;

import app.ui.module.FragmentModule;
import walk.statistics.WalkStatisticsFragment;

public class WalkStatisticsProvider extends FragmentModule {
    @Override
    public Fragment createFragment() {
        return new WalkStatisticsFragment();
    }
}
