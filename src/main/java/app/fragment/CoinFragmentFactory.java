/*
 * Supplies a new about page from the app.about package for this fragment module.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import app.about.AboutFragment;
import app.ui.module.FragmentModule;

public class CoinFragmentFactory extends FragmentModule {
    @Override
    public Fragment createFragment() {
        return new AboutFragment();
    }
}
