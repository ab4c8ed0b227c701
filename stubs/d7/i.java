// Stands in for the Kotlin runtime's toList().
package d7;

import java.util.ArrayList;
import java.util.List;

public final class i {
    public static List<Object> u0(Iterable<?> items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }
}
