package instantiation;

import com.google.gson.internal.UnsafeAllocator;

/** Makes instances without calling a constructor; Gson's UnsafeAllocator does the work. */
public final class Allocators {
    public static final Allocators DEFAULT = new Allocators();

    private Allocators() {
    }

    public <T> T allocate(Class<T> type) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(type);
    }
}
