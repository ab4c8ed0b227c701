// Stands in for a library's one-argument callback.
package signin;

import functions.ResultListener;

public interface SignInCallback extends ResultListener {
}
