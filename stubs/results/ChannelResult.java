// Stands in for the Flutter engine's channel result; keeps the answer for the host to read.
package results;

import channels.MethodResult;

public final class ChannelResult implements MethodResult {
    public boolean answered;
    public Object value;
    public String errorCode;
    public String errorMessage;
    public boolean notImplemented;

    public void success(Object value) {
        this.answered = true;
        this.value = value;
    }

    /**
     * Drops details, which the Flutter engine sends to Dart with the error.
     */
    public void error(String code, String message, Object details) {
        this.answered = true;
        this.errorCode = code;
        this.errorMessage = message;
    }

    public void notImplemented() {
        this.answered = true;
        this.notImplemented = true;
    }
}
