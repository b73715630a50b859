package app.fragment;

import androidx.fragment.app.Fragment;

import app.about2.AboutFragment;
import app.ui.module.FragmentModule;

public class AboutFragmentFactory extends FragmentModule {
    @Override
    public Fragment createFragment() {
        // newInstance sets an empty arguments Bundle on the new fragment.
        return AboutFragment.newInstance();
    }
}
