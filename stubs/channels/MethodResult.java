// Stands in for the Flutter engine's MethodChannel.Result.
package channels;

public interface MethodResult {
}
