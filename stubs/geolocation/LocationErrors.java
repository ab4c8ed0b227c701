// Stands in for the location plugin's error codes: the code and description of an error number.
package geolocation;

public final class LocationErrors {
    public static String code(int error) {
        return error == 3 ? "LOCATION_SETTINGS_FAILURE" : "UNKNOWN_ERROR";
    }

    public static String description(int error) {
        return error == 3 ? "The location settings of the device could not be read." : "An unknown error occurred.";
    }
}
