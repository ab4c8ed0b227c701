// Stands in for the location plugin's position callback.
package geolocation;

import android.location.Location;

public interface LocationCallbackHandler {
    void onLocation(Location location);

    void onError(int error);
}
