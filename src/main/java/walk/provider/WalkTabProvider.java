/*
 * Supplies a fresh ExerciseFragment whenever the module framework asks this provider for its page.
 */
package walk.provider;

import androidx.fragment.app.Fragment;

import app.ui.module.FragmentModule;
import exercise.ui.ExerciseFragment;

public class WalkTabProvider extends FragmentModule {
    @Override
    public Fragment createFragment() {
        return new ExerciseFragment();
    }
}
