// Stands in for the Kotlin runtime's null-safe equals.
package p7;

import java.util.Objects;

public final class g_2 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
