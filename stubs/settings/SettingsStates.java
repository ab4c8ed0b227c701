// Stands in for Play services' LocationSettingsStates.
package settings;

public final class SettingsStates {
    public final boolean gpsUsable;
    public final boolean networkUsable;

    public SettingsStates(boolean gpsUsable, boolean networkUsable) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
    }
}
