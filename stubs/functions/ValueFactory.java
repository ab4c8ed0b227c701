// Stands in for the dependency injector's value provider.
package functions;

public interface ValueFactory {
    Object create();
}
