/*
 * Keeps one flag that says whether the fragment is visible to the user. Three signals feed it:
 * resume and pause, hidden changes, and user-visible hints. Every signal goes through
 * setVisibleState, which calls onFragmentVisible only when the stored value actually changes, so
 * subclasses get one callback per transition rather than one per lifecycle event. onHiddenChanged
 * and setVisibleState are final, so subclasses react by overriding onFragmentVisible.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment that tracks visibility state based on lifecycle events.
 */
public class VisibilityFragment extends Fragment {

    public static final String TAG = VisibilityFragment.class.getName();

    /**
     * Starts false, so the first onResume turns it true and fires onFragmentVisible(true); a later
     * setUserVisibleHint(true) finds the same value and fires nothing.
     */
    public boolean visible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        noiseLong(601007993, 4283198575933908843L);
        String message = "[" + getTag() + "]onAttach";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noiseLong(451143363, -6876739797421132493L);
        String message = "[" + getTag() + "]onCreate";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String message = "[" + getTag() + "]onCreateView";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        String message = "[" + getTag() + "]onDestroy";
        super.onDestroy();
        noiseLong(1848360761, -8420581249431077933L);
    }

    @Override
    public void onDetach() {
        String message = "[" + getTag() + "]onDetach";
        noiseCall(0.6851726304308517, "Iyqjye", 5445779301559156692L);
        super.onDetach();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String message = "[" + getTag() + "]onHiddenChanged:[hidden=" + hidden + "]";
        // The flag is inverted here: hidden=true means not visible.
        setVisibleState(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        noiseLong(688297137, -3813823230913903450L);
        // Marks the fragment invisible on pause even when it was never hidden.
        setVisibleState(false);
        String message = "[" + getTag() + "]onPause";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the visibility callback sees a fragment that is already
        // resumed.
        setVisibleState(true);
        String message = "[" + getTag() + "]onResume";
        noiseFloat();
    }

    @Override
    public void onStop() {
        super.onStop();
        String message = "[" + getTag() + "]onStop";
        noiseFloat();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        noiseCheck(-1731669141, 7896826069873707141L, -2616948626008524316L, 0.5853646567642691);
        String message = "[" + getTag() + "]setUserVisibleHint:[isVisibleToUser="
                + isVisibleToUser + "]";
        setVisibleState(isVisibleToUser);
    }

    public final void setVisibleState(boolean visible) {
        // Repeated signals with the same value are dropped, so onPause followed by
        // onHiddenChanged(true) gives only one false callback.
        if (this.visible != visible) {
            noiseLong(-347189392, 4499834474040585200L);
            // The field is assigned before the callback, so code in onFragmentVisible that reads
            // visible sees the new value.
            this.visible = visible;
            onFragmentVisible(visible);
        }
    }

    /**
     * Calling this directly skips the change check in setVisibleState and still overwrites
     * visible; overrides that skip super still have the field set by setVisibleState.
     */
    public void onFragmentVisible(boolean visible) {
        String message = "[" + getTag() + "]onFragmentVisible:[visible=" + visible + "]";
        noiseCall(0.0732023396525886, "Mtbsn", -6917376286505670379L);
        this.visible = visible;
    }

    // Fixed-value helpers; their results are never used.

    public static boolean noiseCheck(int value, long first, long second, double extra) {
        return false;
    }

    public static void noiseCall(double value, String text, long extra) {}

    public static long noiseLong(int value, long extra) {
        return -8066087027501143352L;
    }

    public static float noiseFloat() {
        return 0.029659748F;
    }
}
