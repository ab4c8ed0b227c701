// Stands in for Play services' Task, completed with a result or an exception.
package tasks;

public final class TaskHandle {
    private boolean successful;
    private Object result;
    private Exception exception;

    public void setResult(Object result) {
        this.successful = true;
        this.result = result;
    }

    // A null exception stands for a task that failed without one, as a cancelled task does.
    public void setException(Exception exception) {
        this.successful = false;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Returns the value even after a failure; Play services' Task throws then.
     */
    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
