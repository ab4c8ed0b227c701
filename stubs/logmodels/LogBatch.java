// Stands in for the data transport's batch of log requests.
package logmodels;

import java.util.List;

public final class LogBatch {
    public final List<Object> logRequests;

    public LogBatch(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
