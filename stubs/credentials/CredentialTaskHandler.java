// Stands in for a library's one-argument callback.
package credentials;

import functions.ResultListener;

public interface CredentialTaskHandler extends ResultListener {
}
