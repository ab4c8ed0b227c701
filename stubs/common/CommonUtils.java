// Stands in for the libraries' small helpers: boolean equality and hash, and logging.
package common;

import android.util.Log;

public final class CommonUtils {
    public static boolean booleansEqual(boolean first, boolean second) {
        return first == second;
    }

    public static int booleanHash(boolean value) {
        return Boolean.hashCode(value);
    }

    // Log tags longer than 23 characters are refused on older Android versions.
    public static String logTag(String tag) {
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static void logError(String tag, String message, Throwable error) {
        String logTag = logTag(tag);
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, error);
        }
    }

    public static void logDebug(String tag, String format, Object arg) {
        String logTag = logTag(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }
}
