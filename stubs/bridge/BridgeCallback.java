// Stands in for a library's one-argument callback.
package bridge;

import kotlin.jvm.functions.Function1;

public interface BridgeCallback extends Function1<Object, Object> {
}
