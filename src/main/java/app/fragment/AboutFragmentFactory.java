package app.fragment;

import androidx.fragment.app.Fragment;

import app.about2.AboutFragment;
import app.ui.module.FragmentModule;

public class AboutFragmentFactory extends FragmentModule {
    @Override
    public Fragment createFragment() {
        // newInstance sets no arguments, so the fragment uses its default ad codes.
        return AboutFragment.newInstance();
    }
}
