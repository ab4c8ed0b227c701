// Stands in for a library's one-argument callback.
package relay;

import functions.ResultListener;

public interface TaskRelay extends ResultListener {
}
