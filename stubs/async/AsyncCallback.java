// Stands in for a library's one-argument callback.
package async;

import kotlin.jvm.functions.Function1;

public interface AsyncCallback extends Function1<Object, Object> {
}
