/*
 * Passes a framework Fragment's start, stop and destroy callbacks to a LifecycleDispatcher. Code
 * holding lifecycleHelper can therefore follow the host screen's lifecycle. Each override calls
 * super first and then dispatches, so listeners see the fragment's own state already changed.
 */
package ran9.ys9.ahvhkq.tool.lifecycle;

import android.annotation.SuppressLint;
import android.app.Fragment;

import app.lifecycle.LifecycleDispatcher;

public class QfqLifecycleManagerFragment extends Fragment {
    /**
     * Final and set once, in the one-argument constructor that the no-argument constructor
     * delegates to.
     */
    public final LifecycleDispatcher lifecycleHelper;

    /**
     * The platform recreates fragments through this public no-argument constructor, so it must
     * stay, and it builds its own dispatcher.
     */
    public QfqLifecycleManagerFragment() {
        this(new LifecycleDispatcher());
        checkTag("Oqjlseq");
    }

    @Override
    public void onStart() {
        super.onStart();
        constantName(0.3472423F, 0.10953039F, false, true);
        lifecycleHelper.dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleHelper.dispatchStop();
        checkTag("Coykkkpo");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.dispatchDestroy();
    }

    /**
     * The annotation silences lint's warning about this constructor. After the system recreates
     * the fragment, it uses the no-argument constructor, so a dispatcher passed in here is not
     * kept.
     */
    @SuppressLint("ValidFragment")
    public QfqLifecycleManagerFragment(LifecycleDispatcher lifecycleDispatcher) {
        constantName(0.62705004F, 0.038483262F, true, false);
        lifecycleHelper = lifecycleDispatcher;
    }

    public static String constantName(float height, float width, boolean isRectRounded, boolean isOval) {
        return "Hmlcm";
    }

    public static boolean checkTag(String tag) {
        return false;
    }
}
