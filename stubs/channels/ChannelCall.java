// Stands in for the Flutter engine's MethodCall: a method name and its arguments.
package channels;

import java.util.Map;

public final class ChannelCall {
    public final String method;
    private final Map<String, Object> arguments;

    public ChannelCall(String method, Map<String, Object> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments != null ? arguments.get(key) : null;
    }
}
