// Stands in for the location plugin's error codes: the code and description of an error number.
package androidx.datastore.preferences.protobuf;

public final class e_2 {
    public static String g(int error) {
        return error == 3 ? "LOCATION_SETTINGS_FAILURE" : "UNKNOWN_ERROR";
    }

    public static String f(int error) {
        return error == 3 ? "The location settings of the device could not be read." : "An unknown error occurred.";
    }
}
