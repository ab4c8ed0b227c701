// Stands in for the Flutter engine's MethodCallHandler.
package channels;

public interface CallHandler {
    void onMethodCall(ChannelCall call, MethodResult result);
}
