package unnamed;

import androidx.annotation.NonNull;

/**
 * Wraps a piece of data so it can be handed on and released; a Factory builds wrappers for one
 * data class.
 */
public interface DataWrapper<T> {

    @NonNull
    T get();

    void release();

    interface Factory<T> {
        @NonNull
        DataWrapper<T> build(@NonNull T data);

        @NonNull
        Class<T> getDataClass();
    }
}
