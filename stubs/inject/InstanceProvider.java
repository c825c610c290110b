// Stand-in for the typed provider (javax.inject.Provider<T>) that the code names
// inject.InstanceProvider. It extends the real interface.
package inject;

import javax.inject.Provider;

/**
 * A typed binding: each get() hands out a T.
 */
public interface InstanceProvider<T> extends Provider<T> {
    @Override
    T get();
}
