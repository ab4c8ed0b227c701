// Stands in for the component registry's container.
package registry;

public interface ComponentLookup {
}
