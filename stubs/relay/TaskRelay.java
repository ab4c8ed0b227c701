// Stands in for a library's one-argument callback.
package relay;

import kotlin.jvm.functions.Function1;

public interface TaskRelay extends Function1<Object, Object> {
}
