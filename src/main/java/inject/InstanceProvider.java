package inject;

import javax.inject.Provider;

/**
 * A typed binding: each get() hands out a T.
 */
public interface InstanceProvider<T> extends Provider<T> {
    @Override
    T get();
}
