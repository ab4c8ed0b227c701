// Stands in for a library's one-argument callback.
package auth;

import functions.ResultListener;

public interface AuthCallback extends ResultListener {
}
