// Stands in for the Flutter engine's key event response callback.
package keyevents;

public interface KeyEventResponder {
    void onHandled(boolean handled);
}
