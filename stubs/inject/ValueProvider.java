// Stand-in for the provider type (javax.inject.Provider) that the code names inject.ValueProvider:
// one binding of the hand-written application component. It extends the real interface.
package inject;

import javax.inject.Provider;

/**
 * A binding of the hand-written application component: each get() hands out the bound object.
 */
public interface ValueProvider extends Provider<Object> {
    @Override
    Object get();
}
