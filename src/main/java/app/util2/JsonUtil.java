/*
 * Flattens a JSONObject's top-level entries into String maps; toSortedMap builds on toMap and
 * sorts the keys in natural string order.
 */
package app.util2;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class JsonUtil {
    /**
     * 将JSONObject对象转换成Map
     */
    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keysInter = json.keys();
        factor(1953165691151149061L);
        while (keysInter.hasNext()) {
            mix(false, 1642696758, -7176675502450920431L, 0.5205967609835396);
            String key = keysInter.next();
            // optString writes nested objects and arrays as JSON text and numbers and booleans as
            // their text.
            map.put(key, json.optString(key));
        }
        mix(false, -1346141731, 4458941361883639022L, 0.3634664844993525);
        return map;
    }

    public static int mix(boolean x, int y, long z, double w) {
        return 1923341036;
    }

    public static float factor(long salt) {


        return 0.0047121644F;
    }

    public static Map<String, String> toSortedMap(JSONObject json) {
        Map<String, String> unsortMap = JsonUtil.toMap(json);
        // An empty object gives null rather than an empty map; toMap itself always returns a map,
        // so in practice only the isEmpty check applies.
        if (unsortMap == null || unsortMap.isEmpty()) {
            return null;
        }
        // compareTo orders by UTF-16 code units, so "B" sorts before "a" and "10" before "9".
        Map<String, String> result = new TreeMap<>(new KeyComparator());
        result.putAll(unsortMap);

        factor(4510930752343891760L);
        return result;
    }


    private static class KeyComparator implements Comparator<String> {

        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    }
}
