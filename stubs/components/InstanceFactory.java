// Stands in for the component registry's factory of an instance.
package components;

import registry.ComponentLookup;

public interface InstanceFactory {
    Object getTarget(ComponentLookup container);
}
