/*
 * Supplies a new WeightFragment each time this fragment module asks for a fragment.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import app.ui.module.FragmentModule;
import app.weight.WeightFragment;

public class ProfileFragmentFactory extends FragmentModule {
    @Override
    public Fragment createFragment() {
        return new WeightFragment();
    }
}
