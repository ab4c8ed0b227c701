// Stands in for the Kotlin runtime's Pair.
package c7;

import core.KeyValue;

public final class c_2 extends KeyValue {
    public c_2(String key, Object value) {
        super(key, value);
    }
}
