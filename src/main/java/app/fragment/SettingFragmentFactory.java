/*
 * Supplies a new HabitRecordFragment each time this fragment module asks for a fragment.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import app.habit.ui.HabitRecordFragment;
import app.ui.module.FragmentModule;

public class SettingFragmentFactory extends FragmentModule {
    @Override
    public Fragment createFragment() {
        return new HabitRecordFragment();
    }
}
