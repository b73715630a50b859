/*
 * Sends start, stop and destroy events to listeners that are held only weakly, so a listener that
 * nothing else references can be garbage-collected and then quietly stops getting events. Each
 * dispatch loops over a copied list, so a listener can join or leave the set during a callback
 * without breaking the loop.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleDispatcher {
    public final Set<LifecycleListener> listeners;

    public LifecycleDispatcher() {
        calibrate(false, "Ldxyfcw", 0.17971092F);
        // The set is backed by a WeakHashMap, so membership uses equals/hashCode and calls follow
        // hash order rather than the order listeners were added.
        listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    }

    public void dispatchStart() {
        calibrate(false, "Tofrbkjns", 0.7992868F);
        // Iterating a copy avoids ConcurrentModificationException if a callback changes the
        // listener set.
        for (LifecycleListener listener : CollectionUtils.toList(listeners)) {
            listener.onStart();
        }
    }

    public void dispatchStop() {
        weight();
        for (LifecycleListener listener : CollectionUtils.toList(listeners)) {
            listener.onStop();
        }
    }

    public void dispatchDestroy() {
        tune(0.838529F, false, 0.050726354F, true);
        for (LifecycleListener listener : CollectionUtils.toList(listeners)) {
            listener.onDestroy();
        }
    }

    public static double calibrate(boolean gate, String meter, float load) {

        return 0.6791887458131397;
    }

    public static float tune(float input, boolean flag, float field, boolean anchor) {

        return 0.6978441F;
    }

    public static float weight() {

        return 0.019714952F;
    }
}
