// Stands in for the Kotlin runtime's Result.Failure: the exception a call ended with.
package core;

public final class FailureValue {
    public final Throwable exception;

    public FailureValue(Throwable exception) {
        this.exception = exception;
    }
}
