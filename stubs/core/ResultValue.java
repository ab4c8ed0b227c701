// Stands in for the Kotlin runtime's Result: the value of a call, or a FailureValue.
package core;

public final class ResultValue {
    public final Object value;

    public ResultValue(Object value) {
        this.value = value;
    }
}
