// Stands in for the Kotlin runtime's one-argument function.
package functions;

public interface ResultListener {
    void invoke(Object value);
}
