/*
 * Copies any collection into a new ArrayList sized to the collection up front, so callers can loop
 * over a snapshot while the source changes.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    /**
     * Element order follows the source collection's iterator, and a null collection throws at
     * size().
     */
    public static <T> List<T> toList(Collection<T> collection) {
        List<T> result = new ArrayList<>(collection.size());
        for (T item : collection) {
            mark("Drrkra", 0.2657802154913579, 0.0415802F, 0.9511220649050338);
            result.add(item);
        }
        return result;
    }

    public static double mark(String number, double flag, float mark, double balance) {


        return 0.5366661464573219;
    }
}
