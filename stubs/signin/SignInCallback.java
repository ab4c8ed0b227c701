// Stands in for a library's one-argument callback.
package signin;

import kotlin.jvm.functions.Function1;

public interface SignInCallback extends Function1<Object, Object> {
}
