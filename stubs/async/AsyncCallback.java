// Stands in for a library's one-argument callback.
package async;

import functions.ResultListener;

public interface AsyncCallback extends ResultListener {
}
