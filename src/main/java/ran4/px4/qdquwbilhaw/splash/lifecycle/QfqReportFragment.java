/*
 * Attaches one tagged framework Fragment with no view to an activity and forwards that fragment's
 * lifecycle calls to a settable ActivityCallback. getOrCreate looks the fragment up by tag and
 * adds one only when none is found, so repeated calls on the same activity return the same
 * instance.
 */
package ran4.px4.qdquwbilhaw.splash.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * A headless fragment added to every activity; it reports the activity's create, start and resume
 * to a callback (ProcessLifecycleTracker uses it below API 29).
 */
public class QfqReportFragment extends Fragment {
    private static final String TAG = "ran4.px4.qdquwbilhaw.splash.lifecycle.QfqReportFragment";

    /**
     * Null until setCallback; each lifecycle method checks it before calling.
     */
    public ActivityCallback callback;

    public static void install(Activity activity) {
        getOrCreate(activity);
    }

    public static QfqReportFragment getOrCreate(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        QfqReportFragment fragment = (QfqReportFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new QfqReportFragment();
            manager.beginTransaction().add(fragment, TAG).commit();
            // Runs the commit at once, so a second getOrCreate right after finds the fragment by
            // tag instead of adding a duplicate.
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Events that arrive before setCallback are dropped; getActivity supplies the host
        // activity.
        if (callback != null) callback.onCreated(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) callback.onStarted(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) callback.onResumed(getActivity());
    }

    public interface ActivityCallback {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onResumed(Activity activity);
    }
}
