// Stands in for Play services' LocationSettingsResponse.
package settings;

public final class SettingsResponse {
    public final Result result;

    public SettingsResponse(SettingsStates states) {
        this.result = new Result(states);
    }

    public static final class Result {
        public final SettingsStates states;

        Result(SettingsStates states) {
            this.states = states;
        }
    }
}
