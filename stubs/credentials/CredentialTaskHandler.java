// Stands in for a library's one-argument callback.
package credentials;

import kotlin.jvm.functions.Function1;

public interface CredentialTaskHandler extends Function1<Object, Object> {
}
