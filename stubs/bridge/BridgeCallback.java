// Stands in for a library's one-argument callback.
package bridge;

import functions.ResultListener;

public interface BridgeCallback extends ResultListener {
}
