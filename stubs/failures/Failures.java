// Stands in for the Kotlin runtime's rethrow helper; raises Gson's unchecked JsonIOException.
package failures;

import com.google.gson.JsonIOException;

public final class Failures {
    public static void raise(String message, Throwable cause) {
        throw new JsonIOException(message, cause);
    }
}
