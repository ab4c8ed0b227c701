// Stands in for the Kotlin runtime's mapOf(pairs).
package d7;

import c7.c_2;
import collections.MapFactory;

import java.util.Map;

public final class t_2 {
    public static Map<String, Object> j0(c_2[] pairs) {
        return MapFactory.fromPairs(pairs);
    }
}
