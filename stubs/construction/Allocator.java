// Stands in for Gson's allocator entry point; hands on to Gson's UnsafeAllocator.
package construction;

import com.google.gson.internal.UnsafeAllocator;

public final class Allocator {
    public static final Allocator INSTANCE = new Allocator();

    public Object allocate(Class<?> type) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(type);
    }
}
