// Stands in for the Kotlin runtime's mapOf(pairs).
package collections;

import core.KeyValue;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory {
    public static Map<String, Object> fromPairs(KeyValue[] pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValue pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
