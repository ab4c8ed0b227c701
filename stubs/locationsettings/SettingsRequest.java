// Stands in for the location plugin's settings check; the caller starts the updates in submit.
package locationsettings;

public abstract class SettingsRequest {
    public final Object request;

    protected SettingsRequest(Object request) {
        this.request = request;
    }

    public abstract void submit(Object request);
}
