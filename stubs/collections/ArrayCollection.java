// Stands in for the Kotlin runtime's read-only view of an array as a collection.
package collections;

import java.util.AbstractList;

public final class ArrayCollection extends AbstractList<Object> {
    private final Object[] values;

    public ArrayCollection(Object[] values) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
