// Stands in for the Kotlin runtime's collectionSizeOrDefault(10).
package d7;

import java.util.Collection;

public final class k_2 {
    public static int l0(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
