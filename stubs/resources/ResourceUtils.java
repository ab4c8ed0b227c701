// Stands in for the Kotlin runtime's closeFinally.
package resources;

import java.io.Closeable;
import java.io.IOException;

public class ResourceUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
