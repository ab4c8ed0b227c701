// Stands in for the data transport's task whose completion is set when its work ends.
package transport;

import tasks.TaskHandle;

public final class PendingTask {
    public final TaskHandle completion = new TaskHandle();
}
