// Stands in for a library's one-argument callback.
package auth;

import kotlin.jvm.functions.Function1;

public interface AuthCallback extends Function1<Object, Object> {
}
