/*
 * Chooses a wrapper factory for a data object by its class and builds the wrapper. register stores
 * a factory under the class it reports, replacing any earlier one for that class. wrap tries an
 * exact class match, then the first registered factory whose class is a supertype of the data's
 * class, and otherwise wraps the object unchanged. Both methods lock the registry instance, so
 * registration and lookup never interleave.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class TypedWrapperRegistry {
    // simple wrapper. 只传递value
    private final static DataWrapper.Factory<?> DEFAULT_FACTORY = new DataWrapper.Factory<Object>() {
        @NonNull
        @Override
        public DataWrapper<Object> build(@NonNull Object object) {
            return new IdentityWrapper(object);
        }

        @NonNull
        @Override
        public Class<Object> getDataClass() {
            throw new UnsupportedOperationException("Not implemented");
        }
    };

    private final Map<Class<?>, DataWrapper.Factory<?>> factories = new HashMap<>();

    public synchronized void register(@NonNull DataWrapper.Factory<?> factory) {
        factories.put(factory.getDataClass(), factory);
    }

    @NonNull
    public synchronized <T> DataWrapper<T> wrap(@NonNull T data) {
        com.bumptech.glide.util.Preconditions.checkNotNull(data);

        DataWrapper.Factory result = factories.get(data.getClass());
        if (result == null) {
            // HashMap iteration order is unspecified, so when several registered supertypes match,
            // which factory wins is not fixed.
            for (DataWrapper.Factory<?> factory : factories.values()) {
                if (factory.getDataClass().isAssignableFrom(data.getClass())) {
                    result = factory;
                    break;
                }
            }
        }
        if (result == null) {
            result = DEFAULT_FACTORY;
        }

        return (DataWrapper<T>) result.build(data);
    }

    /**
     * get returns the wrapped object as given, and release does nothing.
     */
    private static final class IdentityWrapper implements DataWrapper<Object> {
        private final Object value;

        IdentityWrapper(@NonNull Object value) {
            this.value = value;
        }

        @NonNull
        @Override
        public Object get() {
            return value;
        }

        @Override
        public void release() {}
    }

}
