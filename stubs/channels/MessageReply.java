// Stands in for the Flutter engine's BasicMessageChannel.Reply.
package channels;

public interface MessageReply {
    void onHandledResult(Object reply);
}
